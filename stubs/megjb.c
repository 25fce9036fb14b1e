/* Stand-in for the billing SDK's native library megjb, which can't be had here.
   CmgameApplication only loads it (System.loadLibrary("megjb")); nothing in it is called. */
int megjb_loaded = 1;
