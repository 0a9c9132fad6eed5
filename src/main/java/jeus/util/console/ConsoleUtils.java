/*
 * Static helpers that build new String arrays from command-line words: one puts a value in front,
 * and the other drops the words at the given indexes (by default index 0), leaving the input array
 * unchanged.
 */
package jeus.util.console;

public class ConsoleUtils {
	public static final int[] ZERO_INT_ARRAY = new int[] { 0 };

	public static String[] addElements(String[] args, String value) {
		String[] temp = new String[args.length + 1];
		temp[0] = value;
		for (int i = 0; i < args.length; i++) {
            temp[i + 1] = args[i];
        }
		return temp;
	}

	public static String[] removeElements(String[] args) {
		return removeElements(args, ZERO_INT_ARRAY);
	}
	
	public static String[] removeElements(String[] args, int[] idxs) {
		String[] temp = new String[args.length - idxs.length];
		int removed = 0;
		for( int i = 0 ; i < args.length ; i++) {
			boolean exist = false;
			for( int j = 0 ; j < idxs.length ; j++ ) {
				if ( i == idxs[j]) {
					exist = true;
					removed++;
					break;
				}
			}
			if ( !exist )
				temp[i-removed] = args[i];
		}
		
		return temp;
	}
}
