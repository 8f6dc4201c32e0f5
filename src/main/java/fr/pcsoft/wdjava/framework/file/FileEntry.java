/*
 * Holds one open RandomAccessFile together with its absolute path, an optional handle id and a
 * delete-on-close flag. The constructor opens the file in one of two modes chosen by type. close
 * shuts the file, deletes it by path if asked, then calls reset to drop the path, handle id and
 * file.
 */
package fr.pcsoft.wdjava.framework.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileEntry {
	private static final String writeMode = decrypt(toChars(""));
	public static final String readMode = decrypt(toChars(""));

	/**
	 * Same position-keyed XOR as decrypt elsewhere, with five keys chosen by index modulo 5.
	 */
	private static String decrypt(char[] cArray)
	{
		for(int i=0,len=cArray.length;len>i;++i)
		{
			int c = cArray[i];
			switch(i%5)
			{
				case 0 : c^= ')'; break;
				case 1 : c^= 14; break;
				case 2 : c^= 'u'; break;
				case 3 : c^= '_'; break;
				default: c^= ','; break;
			}
			cArray[i] = (char)c;
		}
		return new String(cArray).intern();
	}

	private static char[] toChars(String str)
	{
		char[] cArray = str.toCharArray();
		if(cArray.length == 1)
			cArray[0]^= ',';
		return cArray;
	}

	private String path = "";
	private RandomAccessFile file = null;
	private boolean deleteOnClose = false;
	private Integer handleId = null;
	public FileEntry(File f, Integer handleId, int type) throws IOException
	{
		super();
		this.path = f.getAbsolutePath();
		this.handleId = handleId; 
		// Type 0 opens with a literal mode string; any other value, such as 1 or -1, opens with
		// writeMode.
		if(type==0)
			this.file = new RandomAccessFile(f,"");
		else 
			this.file = new RandomAccessFile(f,writeMode);
	}
	public final void close() throws IOException
	{
		RandomAccessFile file = getFile();
		if(file!=null)
			try
			{
				file.close();
			}
			catch(IOException e) { throw e; }
			finally
			{
				if(this.deleteOnClose)
				{
					new File(this.path).delete();
				}
				reset();
			}
		else
		{
			// With no open file, the entry is still deleted if flagged and then reset.
			if(this.deleteOnClose)
			{
				new File(this.path).delete();
			}
			reset();
		}
	}
	public final void setDeleteOnClose(boolean deleteOnClose) {
		this.deleteOnClose = deleteOnClose;
	}
	public final Integer getHandleId()
	{
		return this.handleId;
	}
	public String getPath() {
		return this.path;
	}
	public RandomAccessFile getFile()
	{
		return this.file;
	}
	/**
	 * After reset, getPath, toString and getFile all return null.
	 */
	public void reset()
	{
		this.path = null;
		this.handleId = null;
		this.file = null;
	}
	@Override
	public String toString() {
		return this.path;
	}
}
