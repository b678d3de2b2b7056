// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): marks a JPO method that the UI may call as a table program.
package com.matrixone.apps.framework.ui;

public @interface ProgramCallable
{
}
