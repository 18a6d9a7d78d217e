/* Stand-in for the game's native library: empty, so that System.loadLibrary("game") succeeds. */
