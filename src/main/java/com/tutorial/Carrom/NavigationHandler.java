package com.tutorial.Carrom;

final class NavigationHandler {

    /**
     * Indicates whether a part of the activity takes the back action over.
     */
    boolean handlesBack = false;

}
