/*
 * Backs an administration view that lists persons, policies, rules, commands, masks, types and
 * relationships, and the candidate names for them. Each set method splits one packed argument
 * string into a static list. The matching table method then turns that list into name/id rows. So
 * a set call must come before its table call, and the lists are shared by every instance and call
 * of the class. Other methods build name lists from the VPLM core dictionary and its M1 mappings,
 * from MQL print output, or from PLMSecurityCommand queries. The trace helpers wrap some of them
 * in indented brace blocks.
 */
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.dassault_systemes.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.dassault_systemes.vplmcoredictionaryinterfaces.VPLMCoreDictionaryFactory;
import com.dassault_systemes.vplmsecurity.PLMSecurityCommand;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.jsystem.traces.CATIMonitor;
import com.matrixone.jsystem.traces.CATMonitorManager;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.vplm.m1mapping.Mapping;
import com.matrixone.vplm.m1mapping.MappingManager;
import com.matrixone.vplm.m1mapping.Mapping_VPLM_CLASS;
import com.matrixone.vplm.m1mapping.Mapping_VPLM_REL;
import com.matrixone.vplm.m1mapping.Mapping_VPLM_REL_ITF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.RelationshipType;

public class emxPLMOnlineAdminPersonViewProgram_mxJPO
 {

	/**
	 * Filled by setPersonList, then read by getPersonNames and fillPersonFullName. Because it is
	 * static, its contents stay between calls and are shared by all callers.
	 */
	public static ArrayList personList = new ArrayList();
    /**
     * This list and the ones that follow work like personList: their set method clears and refills
     * each one, and the matching get...NamesForTable method reads it back.
     */
    public static ArrayList policyList = new ArrayList();
    public static ArrayList ruleList = new ArrayList();
    public static ArrayList commandList = new ArrayList();
    public static ArrayList maskList = new ArrayList();
    public static ArrayList typeList = new ArrayList();
    public static ArrayList relationshipList = new ArrayList();
    /**
     * Monitor named "SecurityJPO", used only through the trace helpers at the end of the class.
     */
    private static final CATIMonitor _trace = CATMonitorManager.get("SecurityJPO");    

    /**
     * Constructor.
     */
    public emxPLMOnlineAdminPersonViewProgram_mxJPO (Context context, String[] args)
        throws Exception 
    {
    }

    /**
     * Main entry point.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args not used
     * @return 0
     * @throws Exception if the context is not connected
     */
    public int mxMain(Context context, String[] args)
        throws Exception
    {
        // Throws when the context is not connected; otherwise this entry point does nothing and
        // returns 0.
        if (!context.isConnected())
            throw new Exception("not supported on desktop client");

        return 0;
    }

    public void setPersonList(Context context, String[] args)
        throws Exception
    {
        // Clearing first makes each call replace the previous result rather than append to it.
        personList.clear();
        // "queryResult" is split on newlines, so "p1\np2" gives the two entries p1 and p2. The
        // other set methods split on commas instead.
        String[] persons = StringUtils.split((String)((HashMap) JPO.unpackArgs(args)).get("queryResult"),"\n");
        for (int i=0; i<persons.length; i++)
        {
 		   		personList.add(persons[i]);
		}
    }
    
    /**
     * Returns one row per personList entry, in list order. "name" holds the raw string and "id"
     * holds it with non-alphanumeric characters encoded for the caller's charSet. The result is
     * empty until setPersonList has filled the list.
     */
    public MapList getPersonNames(Context context, String[] args)
        throws Exception
    {
        MapList myMapList = new MapList();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String charSet = (String) programMap.get("charSet");
        
        for (int i=0; i<personList.size(); i++)
        {
	    	HashMap objectMap = new HashMap();
            String objectName = (String) personList.get(i);
            objectMap.put("name", objectName);
            objectMap.put("id", FrameworkUtil.encodeNonAlphaNumeric(objectName, charSet));
            myMapList.add(objectMap);
        }
        return myMapList;
    }
    
	public void setPolicyList(Context context, String[] args)
		throws Exception
	{
		policyList.clear();
		// "policyPattern" is comma-separated, so "A,B" gives the two entries A and B.
		String[] policies = StringUtils.split((String)((HashMap) JPO.unpackArgs(args)).get("policyPattern"),",");
		for (int i=0; i<policies.length; i++)
			policyList.add(policies[i]);
	}
	
	public void setCommandList(Context context, String[] args)
	throws Exception
	{
		commandList.clear();
		// Same comma split as setPolicyList, applied to "commandPattern".
		String[] commands = StringUtils.split((String)((HashMap) JPO.unpackArgs(args)).get("commandPattern"),",");
		for (int i=0; i<commands.length; i++)
        {
        	commandList.add(commands[i]);
        }
	}
	
	public void setMaskList(Context context, String[] args)
	throws Exception
	{
		maskList.clear();
		// Same comma split, applied to "maskPattern".
		String[] masks = StringUtils.split((String)((HashMap) JPO.unpackArgs(args)).get("maskPattern"),",");
		for (int i=0; i<masks.length; i++)
        {
        	maskList.add(masks[i]);
        }
	}
	
	public void setTypeList(Context context, String[] args)
	throws Exception
	{
		typeList.clear();
		// Same comma split, applied to "typePattern".
		String[] types = StringUtils.split((String)((HashMap) JPO.unpackArgs(args)).get("typePattern"),",");
		for (int i=0; i<types.length; i++)
        {
        	typeList.add(types[i]);
        }
	}
	
	public void setRelationshipList(Context context, String[] args)
	throws Exception
	{
		relationshipList.clear();
		// Same comma split, applied to "relationshipPattern".
		String[] relationships = StringUtils.split((String)((HashMap) JPO.unpackArgs(args)).get("relationshipPattern"),",");
		for (int i=0; i<relationships.length; i++)
        {
        	relationshipList.add(relationships[i]);
        }
	}
	

	
    /**
     * Builds the same name/id rows as getPersonNames, but from policyList.
     */
    @ProgramCallable
    public MapList getPolicyNamesForTable(Context context, String[] args)
        throws Exception
    {
        MapList myMapList = new MapList();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String charSet = (String) programMap.get("charSet");
        
        for (int i=0; i<policyList.size(); i++)
        {
	    	HashMap objectMap = new HashMap();
            String objectName = (String) policyList.get(i);
            objectMap.put("name", objectName);
            objectMap.put("id", FrameworkUtil.encodeNonAlphaNumeric(objectName, charSet));
            myMapList.add(objectMap);
        }
        return myMapList;
    }

    /**
     * Builds name/id rows from commandList, in list order.
     */
    @ProgramCallable
    public MapList getCommandNamesForTable(Context context, String[] args)
        throws Exception
    {
        MapList myMapList = new MapList();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String charSet = (String) programMap.get("charSet");
        
        for (int i=0; i<commandList.size(); i++)
        {
	    	HashMap objectMap = new HashMap();
            String objectName = (String) commandList.get(i);
            objectMap.put("name", objectName);
            objectMap.put("id", FrameworkUtil.encodeNonAlphaNumeric(objectName, charSet));
            myMapList.add(objectMap);
        }
        return myMapList;
    }

    /**
     * Builds name/id rows from maskList, in list order.
     */
    @ProgramCallable
    public MapList getMaskNamesForTable(Context context, String[] args)
        throws Exception
    {
        MapList myMapList = new MapList();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String charSet = (String) programMap.get("charSet");
        
        for (int i=0; i<maskList.size(); i++)
        {
	    	HashMap objectMap = new HashMap();
            String objectName = (String) maskList.get(i);
            objectMap.put("name", objectName);
            objectMap.put("id", FrameworkUtil.encodeNonAlphaNumeric(objectName, charSet));
            myMapList.add(objectMap);
        }
        return myMapList;
    }

    /**
     * Builds name/id rows from typeList, in list order.
     */
    @ProgramCallable
    public MapList getTypeNamesForTable(Context context, String[] args)
        throws Exception
    {
        MapList myMapList = new MapList();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String charSet = (String) programMap.get("charSet");
        
        for (int i=0; i<typeList.size(); i++)
        {
	    	HashMap objectMap = new HashMap();
            String objectName = (String) typeList.get(i);
            objectMap.put("name", objectName);
			objectMap.put("id", FrameworkUtil.encodeNonAlphaNumeric(objectName, charSet));
            myMapList.add(objectMap);
        }
        return myMapList;
    }
    
    /**
     * Builds name/id rows from relationshipList, in list order.
     */
    @ProgramCallable
    public MapList getRelationshipNamesForTable(Context context, String[] args)
    	throws Exception
    {
    	MapList myMapList = new MapList();
    	HashMap programMap = (HashMap) JPO.unpackArgs(args);
    	String charSet = (String) programMap.get("charSet");
    	
    	for (int i=0; i<relationshipList.size(); i++)
    	{
    		HashMap objectMap = new HashMap();
    		String objectName = (String) relationshipList.get(i);
    		objectMap.put("name", objectName);
    		objectMap.put("id", FrameworkUtil.encodeNonAlphaNumeric(objectName, charSet));
    		myMapList.add(objectMap);
    	}
    	return myMapList;
    }
   
    public void setRuleList(Context context, String[] args)
    	throws Exception
    {
    	ruleList.clear();
    	// "rulePattern" is split on commas, like the other set methods.
    	String[] rules = StringUtils.split((String)((HashMap) JPO.unpackArgs(args)).get("rulePattern"),",");
    	for (int i=0; i<rules.length; i++)
    		ruleList.add(rules[i]);
    	
    }
    
    /**
     * Builds name/id rows from ruleList, in list order.
     */
    @ProgramCallable
    public MapList getRuleNamesForTable(Context context, String[] args)
    	throws Exception
    {
    	MapList myMapList = new MapList();
    	HashMap programMap = (HashMap) JPO.unpackArgs(args);
    	String charSet = (String) programMap.get("charSet");
    	
    	for (int i=0; i<ruleList.size(); i++)
    	{
    		HashMap objectMap = new HashMap();
    		String objectName = (String) ruleList.get(i);
    		objectMap.put("name", objectName);
    		objectMap.put("id", FrameworkUtil.encodeNonAlphaNumeric(objectName, charSet));
    		myMapList.add(objectMap);
    	}
    	return myMapList;
    }
       
    /**
     * Returns one cell per row of the table's objectList, taken from each row's "name" value and
     * kept in row order. The static lists are not consulted.
     */
    public static Vector fillPersonColumn(Context context, String[] args)
        throws Exception
    {
        Vector personColumn = new Vector();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList = (MapList) programMap.get("objectList");               
        for (int i = 0; i < objectList.size(); i++)
            personColumn.addElement(((HashMap)objectList.get(i)).get("name"));

        return personColumn;
    }
    
    /**
     * Walks the static personList, not the table rows. Null and empty names are skipped, and a
     * name whose print fails is logged and left out. The result therefore holds one full name per
     * non-empty name whose MQL query succeeded.
     */
    public static Vector fillPersonFullName(Context context, String[] args)
            throws Exception
        {
            Vector personFullName = new Vector();

            for (int i = 0; i < personList.size(); i++)
            {
            	String name = (String)personList.get(i);
        
            	if(name != null && !name.equals(""))
            	{
            		try 
            		{
            			// $1 is bound to the person name, and "dump" makes MQL print only the
            			// selected fullname value.
            			personFullName.addElement(MqlUtil.mqlCommand(context, "print person $1 select fullname dump", new String[]{name}));

            		}
            		catch (Exception e)
            		{
            			System.out.println("Exception: "+e);
            		}
            	}
            }
            
            return personFullName;
        }
    
    public static ArrayList getStates(Context context, String[] args)
        throws Exception
    {
    	ArrayList list = new ArrayList();
    	
    	HashMap programMap = (HashMap)JPO.unpackArgs(args);
    	// This local list comes from the arguments and hides the static policyList field.
    	ArrayList policyList = (ArrayList) programMap.get("policyList");
		for (int i=0; i<policyList.size(); i++)
		{
			String policy = (String)policyList.get(i);
			try 
			{
				// State names are split on commas and prefixed with their policy, so policy P with
				// states "A,B" yields "P:A" and "P:B". A failing policy is logged, and the
				// remaining policies are still processed.
				String[] states = StringUtils.split(MqlUtil.mqlCommand(context, "print policy $1 select state dump", new String[]{policy}), ",");
	        	for (int j=0; j<states.length; j++)
	        	{
	        		// Skips duplicate pairs and empty state tokens.
	        		if(!list.contains(policy+":"+states[j]) && !states[j].equals(""))
	        				list.add(policy+":"+states[j]);
	        	}
			}
			catch (Exception e)
			{
				System.out.println("Exception: "+e);
			}
		}
		return list;
    } 
    
    /**
     * Gathers every dictionary type from all modelers and maps each one to its M1 business type
     * where a class mapping exists. It then asks MQL for the policies of each distinct M1 type.
     * The result merges the distinct, non-empty policy names in first-seen order.
     */
    public ArrayList getPolicyNames(Context context, String[] args)
        throws Exception
    {
        ArrayList list = new ArrayList();
		ArrayList types = new ArrayList();
		
		IVPLMCoreDictionary dic = VPLMCoreDictionaryFactory.createInstance().getDictionary();
		List modelers = dic.getModelers();

		for (int i=0;i<modelers.size();i++) {
			types.addAll( ( (IVPLMCoreDictionaryModeler) modelers.get(i)).getTypes());
		}
		
		// M1 type names of all reference (class) mappings
		ArrayList m1Types = new ArrayList();
		MappingManager manager = MappingManager.getMappingManager(dic);
		for(int i=0;i<types.size();i++)
		{
			IVPLMCoreDictionaryType type = (IVPLMCoreDictionaryType)types.get(i);
			Mapping currentMapping = manager.getEntityMapping(context, type);
			// Types without a mapping are skipped. Only pattern 0 is cast to Mapping_VPLM_CLASS to
			// read its M1 type.
			if((currentMapping != null) && (currentMapping.getPattern() == 0))
			{
				BusinessType m1Type = ((Mapping_VPLM_CLASS) currentMapping ).getM1Type();
				if( !m1Types.contains(m1Type.toString()) )
   					m1Types.add(m1Type.toString());
			}
		}
		
		for(int i = 0; i < m1Types.size(); i++)
		{
			String m1TypeName = (String) m1Types.get(i);

			try
			{
				// If printing one type fails, the error is logged and the remaining types are
				// still queried.
				String[] policies = StringUtils.split(MqlUtil.mqlCommand(context, "print type $1 select policy dump", new String[]{m1TypeName}), ",");

				for(int j = 0; j < policies.length; j++)
				{
					if (!list.contains(policies[j]) && !policies[j].equals(""))
						list.add(policies[j]);
				}
			}
			catch (Exception e)
			{
				System.out.println("Exception: " + e);
			}
		}
		return list;
    }

    /**
     * Queries every security command with the "*" pattern and the flag false, which fills v. The
     * command names are returned in query order. getMaskNames differs only in passing true.
     */
    public ArrayList getCommandNames(Context context, String[] args)
        throws Exception
    {
		ArrayList list = new ArrayList();
		Vector v = new Vector();
		
		PLMSecurityCommand.query(context, "*", false, v);
		for (int i=0; i<v.size(); i++)        	       
			list.add(((PLMSecurityCommand)(v.elementAt(i))).getCommandName());
    
		return list;
    }

    public ArrayList getMaskNames(Context context, String[] args)
        throws Exception
    {
		ArrayList list = new ArrayList();
        Vector v = new Vector();
			// The same query as getCommandNames, but with the flag true.
			PLMSecurityCommand.query(context, "*", true, v);
       		for (int i=0; i<v.size(); i++)        	       
       			{
       			String name = ((PLMSecurityCommand)(v.elementAt(i))).getCommandName();
       			// Each name is also written to standard output before being added.
       			System.out.println(name);
           		list.add(name);
       			}
    
		return list;
    }             
    /**
     * Picks the dictionary types named PLMInstance and those whose core type is PLMCoreInstance or
     * PLMCoreRepInstance. It then keeps the ones whose mapping has the expected pattern and
     * returns the distinct M1 relationship names they map to. traceOut sits in finally so the
     * trace indentation stays balanced even when the dictionary calls throw.
     */
    public ArrayList getInstanceNames(Context context, String[] args)
        throws Exception
    {
    	traceIn("PersonJPO.getInstanceNames()");

    	ArrayList instanceNamesList = new ArrayList();
    	
    	ArrayList instancesList = new ArrayList();

    	try {

    		IVPLMCoreDictionary dic = VPLMCoreDictionaryFactory.createInstance().getDictionary();
    		List modelers = dic.getModelers();

    		for (int i=0;i<modelers.size();i++) {
    			List types = ((IVPLMCoreDictionaryModeler) modelers.get(i)).getTypes();
    			for (int j = 0; j < types.size(); j++) {
    				IVPLMCoreDictionaryType type = (IVPLMCoreDictionaryType) types.get(j);
    				// getCoreType may return null, so the check below tests for null before
    				// comparing.
    				String coreType = type.getCoreType();
    				if ("PLMInstance".equals(type.getName())) {
    					instancesList.add(type);
    				} else if (coreType != null
    						&& (coreType.equals("PLMCoreInstance") || coreType.equals("PLMCoreRepInstance"))) {
    					instancesList.add(type);
    				}
    			}
    		}
    		
    		MappingManager manager = MappingManager.getMappingManager(dic);

    		for (int i = 0; i < instancesList.size(); i++) {
    			IVPLMCoreDictionaryType type = (IVPLMCoreDictionaryType) instancesList.get(i);
    			Mapping currentMapping = manager.getEntityMapping(context, type);
    			// With the new instance mapping the expected pattern is 2, otherwise 3. The same
    			// flag chooses the cast below, which keeps the pattern check and the mapping class
    			// in step.
    			int expectedPattern = MappingManager.newInstanceMapping() ? 2 : 3;
    			if ((currentMapping != null) && (currentMapping.getPattern() == expectedPattern)) {
    				if (isTraceOn(3)) { trace("type[" + i + "]: " + type.getName() + "    => " + currentMapping.toString()); }
    				RelationshipType m1Relationship;
    				if (MappingManager.newInstanceMapping()) {
    					m1Relationship = ((Mapping_VPLM_REL) currentMapping).getM1Relationship();
    				} else {
    					m1Relationship = ((Mapping_VPLM_REL_ITF) currentMapping).getM1Relationship();
    				}
    				if (!instanceNamesList.contains(m1Relationship.toString())) {
    					if (isTraceOn(2)) { trace("  => " + m1Relationship.toString()); }
    					instanceNamesList.add(m1Relationship.toString());
    				}
    			}
    		}
    	} finally {
    		traceOut();
    	}
    	return instanceNamesList;
    }

    /**
     * Runs the same class-mapping pass as the first half of getPolicyNames and returns the
     * distinct M1 type names themselves.
     */
    public ArrayList getReferenceNames(Context context, String[] args)
    	throws Exception
    {
        ArrayList list = new ArrayList();
		ArrayList types = new ArrayList();
		
		IVPLMCoreDictionary dic = VPLMCoreDictionaryFactory.createInstance().getDictionary();
		List modelers = dic.getModelers();

		for (int i=0;i<modelers.size();i++) {
			types.addAll( ( (IVPLMCoreDictionaryModeler) modelers.get(i)).getTypes());
		}
		
		MappingManager manager = MappingManager.getMappingManager(dic);
		for(int i=0;i<types.size();i++)
		{
			IVPLMCoreDictionaryType type = (IVPLMCoreDictionaryType)types.get(i);
			Mapping currentMapping = manager.getEntityMapping(context, type);
			if((currentMapping != null) && (currentMapping.getPattern() == 0))
			{
				BusinessType m1Type = ((Mapping_VPLM_CLASS) currentMapping ).getM1Type();
				if( !list.contains(m1Type.toString()) )
					list.add(m1Type.toString());
			}
		}

        return list;
    }

    /**
     * Lists every rule and prints each one. In the printed output it looks for lines containing
     * "Relationship Type:", and it adds the rule once if any of the relations listed there is in
     * the caller's relationList. Any exception stops the whole scan, is logged, and leaves the
     * rules found so far as the result.
     */
    public static ArrayList getRulesFromRelations(Context context, String[] args)
    	throws Exception
    {
    	traceIn("PersonJPO.getRulesFromRelations()");

    	ArrayList rules = new ArrayList();

    	HashMap programMap = (HashMap)JPO.unpackArgs(args);
        ArrayList relations = (ArrayList)programMap.get("relationList");
        trace("Dictionary Relations: " + relations.size());
        
        try
        {
            // Each output line holds one rule name. It is trimmed before use.
            String[] lines = StringUtils.split(MqlUtil.mqlCommand(context, "list rule $1", new String[]{"*"}),"\n");
            trace("Relations: " + lines.length);
            for (int i=0;i<lines.length;i++)
            {
            	String rule = lines[i].trim();
            	String[] ruleLines = StringUtils.split(MqlUtil.mqlCommand(context, "print rule $1", new String[]{rule}),"\n");
            	for (int j=0;j<ruleLines.length;j++)
            	{
            		if (ruleLines[j].indexOf("Relationship Type:")>=0)
            		{
            			// Takes the text after the line's first colon, so "Relationship Type: R1,
            			// R2" gives "R1, R2". The tokens are then trimmed before the lookup.
            			String relation = ruleLines[j].substring(ruleLines[j].indexOf(":")+1,ruleLines[j].length()).trim();
            			String[] ruleRelations = StringUtils.split(relation,",");
            			for (int k=0;k<ruleRelations.length;k++)
            			{            				
               				String subrelation = ruleRelations[k].trim();
            				// The contains check on rules keeps a rule from being added twice when
            				// several of its relations match.
            				if (relations.contains(subrelation) && !ruleRelations[k].equals("") && !rules.contains(rule))
            					rules.add(rule);
            			}
            		}
            	}
            } 
        }
       	catch (Exception ex)
        {
            System.out.println("Exception: "+ex);
        }
    	
    	traceOut();
        return rules;
    }

    // Support for tracing.
    private static void traceIn(final String functionName)
    {
        // At trace level 1, writes the function name and an opening brace and then indents.
        // traceOut undoes this, so the two calls must come in pairs.
        if(_trace.isTracing(1)) 
        { 
            _trace.traceText(functionName); 
            _trace.traceText("{"); 
            _trace.traceIndent(); 
        }
    }
    private static void traceOut()
    { 
        if(_trace.isTracing(1)) 
        { 
            _trace.traceUnindent(); 
            _trace.traceText("}"); 
        }
    }
    /**
     * Writes without checking the level. getInstanceNames guards its calls with isTraceOn, while
     * getRulesFromRelations calls it directly.
     */
    private static void trace(final String s)
    {
        _trace.traceText(s);
    }
    /**
     * Reports whether the monitor is tracing at the given level.
     */
    private static boolean isTraceOn(int level)
    { 
        return _trace.isTracing(level);
    }

} // End of Class emxPLMOnlineAdminPersonViewProgram
