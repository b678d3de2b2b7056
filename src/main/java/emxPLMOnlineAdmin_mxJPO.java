/*
 * Reports whether the session's current role belongs to the Admin role family, answering false
 * when the lookup fails.
 */
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.vplm.posbusinessmodel.SecurityContext;

import matrix.db.Context;

public class emxPLMOnlineAdmin_mxJPO
 {
	/**
	 * Constructor.
	 */
	public emxPLMOnlineAdmin_mxJPO (Context context, String[] args)
	throws Exception
	{
	}

	public boolean isAdvancedCommandAvailable(Context context, String[] args)
	{
		try {
			// The first five characters of the role are dropped to form the security context name;
			// a role shorter than five characters throws an exception this catch does not handle.
			return SecurityContext.getSecurityContext(context, context.getRole().substring(5)).getRole(context).getFamily(context).equals("Admin");
		} catch (FrameworkException e) {
			e.printStackTrace(System.err);
			return false;
		}
	}

} // End of Class emxPLMOnlineAdmin
