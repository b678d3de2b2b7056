// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): the store's securitycommands; a mask is one with "mask true".
package com.dassault_systemes.vplmsecurity;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.jsystem.util.StringUtils;

import java.util.Vector;

import matrix.db.Context;

public class PLMSecurityCommand
{
    private final String commandName;

    private PLMSecurityCommand(String commandName)
    {
        this.commandName = commandName;
    }

    // Adds to result each security command matching the pattern whose mask flag equals mask
    public static void query(Context context, String pattern, boolean mask, Vector result) throws FrameworkException
    {
        for (String name : StringUtils.split(MqlUtil.mqlCommand(context, "list securitycommand $1", new String[] { pattern }), "\n")) {
            if (!name.isEmpty() && Boolean.parseBoolean(
                    MqlUtil.mqlCommand(context, "print securitycommand $1 select mask dump", new String[] { name })) == mask) {
                result.add(new PLMSecurityCommand(name));
            }
        }
    }

    public String getCommandName()
    {
        return commandName;
    }
}
