/* Stand-in for the photofilters native library: empty on purpose. EditPhotoActivity loads
 * libNativeImageProcessor in its static block; the Java replacement under stubs/java does the
 * pixel work, so this library only has to exist and load. */
