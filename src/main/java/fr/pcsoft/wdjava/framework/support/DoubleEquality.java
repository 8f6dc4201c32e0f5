package fr.pcsoft.wdjava.framework.support;

/**
 * Compares numbers against an absolute tolerance of 1e-6 that the difference must be strictly
 * below, so 1.0 and 1.000002 differ and NaN never matches. The int and long overloads widen to
 * double first. Above about 8.6e9, neighbouring doubles lie farther apart than the tolerance, so
 * only exactly equal values pass.
 */
public class DoubleEquality {
	
	private static double EPSILON = 0.000001d;

    public static boolean approxEquals(double d1, double d2) {
        return (Math.abs(d1 - d2) < EPSILON);
    }

    public static boolean approxEquals(double d, int i) {
    	return (Math.abs(d - i) < EPSILON);
    }
    
    public static boolean approxEquals(double d, long l) {
    	return (Math.abs(d - l) < EPSILON);
    }
    
    public static boolean approxEquals(int i, double d) {
    	return (Math.abs(i - d) < EPSILON);
    }
    
    public static boolean approxEquals(long l, double d) {
    	return (Math.abs(l - d) < EPSILON);
    }
}
