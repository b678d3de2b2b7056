// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): what the server answers to a request it cannot serve.
package com.matrixone.apps.domain.util;

public class FrameworkException extends Exception
{
    public FrameworkException(String message)
    {
        super(message);
    }
}
