/*
 * Answers UI visibility questions from the user's preferred UI solution and local-admin status,
 * while the constructors and mxMain do nothing. isOneClickEnvironment and isCustomerEnvironment
 * are exact complements around the value "TEAM", and each reads the preference again on every
 * call.
 */
import com.dassault_systemes.vplmposadministrationui.uiutil.AdminUtilities;
import com.dassault_systemes.vplmposadministrationui.uiutil.PreferencesUtil;

import matrix.db.Context;

public class VPLMPosAdminUIOptions_mxJPO
{

    public VPLMPosAdminUIOptions_mxJPO(){}

    public VPLMPosAdminUIOptions_mxJPO(Context context, String[] args)
        throws Exception
    {
    }

    public int mxMain(Context context, String[] args)
        throws Exception
    {
        return 0;
    }

    public Boolean isOneClickEnvironment(Context context, String args[])
        throws Exception
    {
        PreferencesUtil preferencesUtil = new PreferencesUtil();
        String sUISolution = preferencesUtil.getUserPreferredUISolution(context);
        // Any preference other than exactly "TEAM", case included, counts as one-click, so "team"
        // returns true here.
        if(!sUISolution.equals("TEAM"))
            return true;
        else
            return false;
    }

    public Boolean isCustomerEnvironment(Context context, String args[])
        throws Exception
    {
        PreferencesUtil preferencesUtil = new PreferencesUtil();
        String sUISolution = preferencesUtil.getUserPreferredUISolution(context);
        if(sUISolution.equals("TEAM"))
            return true;
        else
            return false;
    }

    public Boolean isLocalAdmin(Context context, String args[])
        throws Exception
    {
        // The result is inverted: a local admin gets false and every other user gets true.
        if(AdminUtilities.isLocalAdmin(context) == true)
            return false;
        else
            return true;
    }

}
