/*
 * Gives each SizeUnit ordinal an index, KB to 1 and MB to 2, building the array on first call and
 * caching it in a static field.
 */
package co.jaldera.app.util;

// Lazily built lookup from SizeUnit ordinals to switch indices.
public final class OrdinalMap {
    private static int[] ordinalMap;
    
    public static int[] getOrdinalMap() {
        int[] array = ordinalMap;
        
        if (array == null) {
            array = new int[SizeUnit.values().length];
            try {
                array[SizeUnit.KB.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                array[SizeUnit.MB.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            
            ordinalMap = array;
        }
        return array;
    }
}
