/*
 * Declares a base class whose constructor takes a context and arguments and does nothing.
 */
import matrix.db.Context;

public class emxMultiOwnershipDetailsBase_mxJPO
{
    /**
     * Constructor.
     */
    public emxMultiOwnershipDetailsBase_mxJPO(Context context, String[] args)
        throws Exception
    {
    }
}
