/*
 * Stand-in for libNativeImageProcessor.so, the native half of the photofilters library (not
 * served by the registry). The editors load it with System.loadLibrary("NativeImageProcessor");
 * the stand-in filters do their pixel work in Java (stubs/java/com/zomato/photofilters), so the
 * library only has to exist and load. The build compiles this file with gcc -shared.
 */
