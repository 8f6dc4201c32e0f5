package fr.pcsoft.wdjava.framework.ihm.cache;

/**
 * L'encodage des propriétés d'une image du projet avec les données que cela implique.<br>
 * <br>
 * 
 */
public class ImageParams
{

   /**
    * Offset pour le déplacement à droite ou à gauche du byte de l'image<br>
    * <br>
    */
   public final static int PARAM_IMG_TRANSPARENCE = 0 * 8;
   /**
    * Offset pour le déplacement à droite ou à gauche du byte de l'image<br>
    * <br>
    */
   public final static int PARAM_IMG_SYMETRIE     = 1 * 8;
   /**
    * Offset pour le déplacement à droite ou à gauche du byte de l'image<br>
    * <br>
    */
   public final static int PARAM_IMG_POSITION     = 2 * 8;
   /**
    * Offset pour le déplacement à droite ou à gauche du byte de l'image<br>
    * <br>
    */
   public final static int PARAM_IMG_MODE         = 3 * 8;
   /**
    * Offset pour le déplacement à droite ou à gauche du byte de l'image<br>
    * <br>
    */
   public final static int PARAM_IMG_NB_ETAT      = 4 * 8;
   /**
    * Offset pour le déplacement à droite ou à gauche du byte de l'image<br>
    * <br>
    */
   public final static int PARAM_IMG_ETAPE_ANIM   = 5 * 8;

   /**
    * Décode le mode de rotation/symétrie encodé dans les flags d'une image du projet.<br>
    * <br>
    * 
    * @param nEncodedValues
    * @return le mode de rotation/symétrie (de 0 à 8)
    */
   public static int decodeFlags(int nEncodedValues)
   {
      int result = 0;
      if((nEncodedValues&0xF0000&0x10000)==0x10000)
      {
         result = 1;
      }
      else
         if((nEncodedValues&0xF0000&0x20000)==0x20000)
         {
            result = 2;
         }
      if((nEncodedValues&0xF0000&0x40000)==0x40000)
      {
         switch(result)
         {
            case 0 :
               result = 1;
               break;
            case 2 :
               result = 7;
               break;
            default :
               result = 4;
               break;
         }
      }
      else
         if((nEncodedValues&0xF0000&0x80000)==0x80000)
         {
            switch(result)
            {
               case 0 :
                  result = 2;
                  break;
               case 2 :
                  result = 8;
                  break;
               default :
                  result = 5;
                  break;
            }
         }
         else
         {
            switch(result)
            {
               case 0 :
                  result = 0;
                  break;
               case 2 :
                  result = 6;
                  break;
               default :
                  result = 3;
                  break;
            }
         }
      return result;
   }

   /**
    * Décode les flags d'un image du projet <br>
    * <br>
    * 
    * @param nEncodedValues
    * @return un entier qui indique le type de l'image
    */
   public static int decodeType(int nEncodedValues)
   {
      int result;
      if((nEncodedValues&0xFFFF&10)==10)
      {
         result = 10;
      }
      else
         if((nEncodedValues&0xFFFF&9)==9)
         {
            result = 9;
         }
         else
            if((nEncodedValues&0xFFFF&8)==8)
            {
               result = 8;
            }
            else
               if((nEncodedValues&0xFFFF&7)==7)
               {
                  result = 7;
               }
               else
                  if((nEncodedValues&0xFFFF&6)==6)
                  {
                     result = 72;
                  }
                  else
                     if((nEncodedValues&0xFFFF&5)==5)
                     {
                        result = 5;
                     }
                     else
                        if((nEncodedValues&0xFFFF&4)==4)
                        {
                           result = 77;
                        }
                        else
                           if((nEncodedValues&0xFFFF&3)==3)
                           {
                              result = 69;
                           }
                           else
                              if((nEncodedValues&0xFFFF&2)==2)
                              {
                                 result = 67;
                              }
                              else
                              {
                                 result = 78;
                              }

      return result;
   }

   /**
    * Modifier les flags d'une image du projet.<br>
    * <br>
    * 
    * @param type int un octet qui représente le type de l'image
    * @param mode int un octet qui représente le mode de rotation/symétrie
    * @return le résultat de la modification des flags
    */
   public static int encodeFlags(int type,int mode)
   {
      switch(type)
      {
         case 67 :
            type = 2;
            break;
         case 69 :
            type = 3;
            break;
         case 77 :
            type = 4;
            break;
         case 5 :
            type = 5;
            break;
         case 72 :
            type = 6;
            break;
         case 7 :
            type = 7;
            break;
         case 8 :
            type = 8;
            break;
         case 9 :
            type = 9;
            break;
         case 10 :
            type = 10;
            break;
         default :
         {
            type = 1;
         }
      }
      switch(mode)
      {
         case 1 :
            type = type|0x40000;
            break;
         case 2 :
            type = type|0x80000;
            break;
         case 3 :
            type = type|0x10000;
            break;
         case 4 :
            type = type|0x10000|0x40000;
            break;
         case 5 :
            type = type|0x10000|0x80000;
            break;
         case 6 :
            type = type|0x20000;
            break;
         case 7 :
            type = type|0x20000|0x40000;
            break;
         case 8 :
            type = type|0x20000|0x80000;
            break;
         default :
            // Rien à faire
            break;
      }
      return type;
   }

   /**
    * Retourne l'octet situé à la position donnée dans la valeur.<br>
    * <br>
    * 
    * @param nValue
    *           une valeur quelconque
    * @param position
    *           le décalage de l'octet (voir ImageParams.<samp>PARAM_IMG_...</samp>)
    * @return l'octet lu
    */
   public static byte byteAt(long nValue,int position)
   {
      return (byte)((nValue>>position)&0xFF);
   }

   /**
    * Permet la modification de la valeur d'un octet dont sa position dans l'entier est importante<br>
    * <br>
    * 
    * @param nValue
    *           une valeur quelconque
    * @param shiftPos
    *           le décalage de l'octet (voir ImageParams.<samp>PARAM_IMG_...</samp>)
    * @param newByteVal
    *           La nouvelle valeur de l'octet dans la valeur du premier Long
    * @return Une version du premier paramètre avec le byte situé à l'adresse donnée avec la valeur
    *         demandée.
    */
   public static final long withByte(long nValue,int shiftPos,byte newByteVal)
   {
      long nMask = ~(0xFFL<<shiftPos);
      return (nValue&nMask)|(((long)newByteVal&0xFF)<<shiftPos);
   }

   /**
    * Retourne le chemin d'image tel quel.<br>
    * <br>
    * 
    * @param sPath
    * @return le chemin passé en paramètre
    */
   public static String normalize(String sPath)
   {
      return sPath;
   }

   public static final long getVersion()
   {
      return 1100820250625L;
   }
}
