/*
 * Adds no behaviour of its own and passes the context and arguments unchanged to the base
 * constructor.
 */
import matrix.db.Context;

public class emxMultiOwnershipDetails_mxJPO extends emxMultiOwnershipDetailsBase_mxJPO
{
    public emxMultiOwnershipDetails_mxJPO(Context context, String[] args)
        throws Exception
    {
      super(context, args);
    }
}
