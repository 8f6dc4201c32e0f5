/*
 * Builds a table indexed by DeviceModel ordinal that gives four named models the codes 1 to 4 and
 * every other model 0. Each entry sits in its own try, so a constant absent at run time only
 * leaves its code at 0.
 */
package fr.pcsoft.wdjava.framework.support;

class DeviceModelMap
{
	static final int[] deviceModelSwitchMap = new int[DeviceModel.values().length];
	static
	{
		try
		{
			deviceModelSwitchMap[DeviceModel.ARCHOS_101_IT.ordinal()] = 1;
		}
		catch (NoSuchFieldError localNoSuchFieldError)
		{}
		try
		{
			deviceModelSwitchMap[DeviceModel.KINDLE_FIRE.ordinal()] = 2;
		}
		catch (NoSuchFieldError localNoSuchFieldError1)
		{}
		try
		{
			deviceModelSwitchMap[DeviceModel.GALAXY_SII.ordinal()] = 3;
		}
		catch (NoSuchFieldError localNoSuchFieldError2)
		{}
		try
		{
			deviceModelSwitchMap[DeviceModel.COOLPIX_S800C.ordinal()] = 4;
		}
		catch (NoSuchFieldError localNoSuchFieldError3)
		{}
	}
}
