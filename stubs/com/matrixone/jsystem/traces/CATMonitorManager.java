// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): trace channels writing to standard error.
// The level of channel NAME is the system property trace.NAME (0, off, when unset).
package com.matrixone.jsystem.traces;

public class CATMonitorManager
{
    public static CATIMonitor get(String name)
    {
        int level = Integer.getInteger("trace." + name, 0);
        return new CATIMonitor() {
            private String indent = "";

            public boolean isTracing(int n)
            {
                return level >= n;
            }

            public void traceText(String text)
            {
                if (level > 0) {
                    System.err.println(indent + text);
                }
            }

            public void traceIndent()
            {
                indent += "  ";
            }

            public void traceUnindent()
            {
                indent = indent.substring(Math.min(2, indent.length()));
            }
        };
    }
}
