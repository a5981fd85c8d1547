/*
 * Stand-in for the outside SDK's base activity that hosts the game. It is a plain Activity:
 * MainActivity takes onCreate, runOnUiThread and onActivityResult from it.
 */
package com.wenmaihudong.sdk;

import android.app.Activity;

public class CmgePlug extends Activity {
}
