/*
 * Stand-in for the application class of the AirBop push service, which is
 * not rebuilt here: it adds nothing to android.app.Application.
 */
package com.tutorial.Carrom;

import android.app.Application;

public class AirBopApplication extends Application {

}
