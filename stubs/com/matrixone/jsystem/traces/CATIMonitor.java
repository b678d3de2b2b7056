// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): a trace channel with a level and an indent.
package com.matrixone.jsystem.traces;

public interface CATIMonitor
{
    boolean isTracing(int level);

    void traceText(String text);

    void traceIndent();

    void traceUnindent();
}
