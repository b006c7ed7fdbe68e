/*
 * Converts goal data between JSON and model objects. A GoalModel becomes a JSONObject and back,
 * and a metadata response becomes a list of GoalMetadata, each holding groups of GoalMetadataParam
 * input descriptions. The three static methods share no state beyond the key and input-type string
 * fields, so they can be called in any order. A field is copied only when it is present and
 * non-null in the source, and many string fields must also be non-empty, so absent values keep the
 * target's defaults instead of being written as null. On a parse failure the two goal converters
 * return null, while the metadata parser logs the error and returns whatever it had built.
 */
package in.dortavik.timelybills.utils;

import app.log.LogUtil;
import in.dortavik.timelybills.model.GoalMetadata;
import in.dortavik.timelybills.model.GoalMetadataParam;
import in.dortavik.timelybills.model.GoalMetadataParamGroup;
import in.dortavik.timelybills.model.GoalModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoalUtil {
	/**
	 * Only convertToGoalMetadataList writes to this logger; convertToGoalObj logs to the logger
	 * its caller passes in.
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(GoalUtil.class);
	
    /**
     * These are the keys looked up in the metadata response read by convertToGoalMetadataList;
     * goal fields use the ARG_NAME_ keys on GoalModel. The fields are public and not final, so
     * reassigning one changes the key that every later parse looks up.
     */
    public static String ARG_NAME_goals 					= "goals";
	public static String ARG_NAME_lastSyncTime 				= "lastSyncTime";
    public static String ARG_NAME_results           		= "results";
    public static String ARG_NAME_data              		= "data";
    public static String ARG_NAME_detail            		= "detail";
    public static String ARG_NAME_groups            		= "groups";
    public static String ARG_NAME_attributes        		= "attributes";
    public static String ARG_NAME_type              		= "type";
    public static String ARG_NAME_key               		= "key";
    /**
     * The metadata entry's "goalType" key is read as an integer and stored as the goal account
     * type; it is not the string goal type that GoalModel carries.
     */
    public static String ARG_NAME_goalAccountType   		= "goalType";
    public static String ARG_NAME_title             		= "title";
    public static String ARG_NAME_desc              		= "description";
    public static String ARG_NAME_imgurl           			= "imageURL";
    public static String ARG_NAME_name              		= "name";
    public static String ARG_NAME_label             		= "label";
    public static String ARG_NAME_inputType         		= "inputType";
    public static String ARG_NAME_inputValues       		= "inputValues";
    public static String ARG_NAME_unit              		= "unit";
    /**
     * Lookups match this exact spelling, so changing the text changes which response key is read.
     */
    public static String ARG_NAME_unitPositioin     		= "unitPositioin";
    public static String ARG_NAME_hint              		= "hint";
    public static String ARG_NAME_min               		= "min";
    public static String ARG_NAME_max               		= "max";
    public static String ARG_NAME_default           		= "default";
    public static String ARG_NAME_isMandatory       		= "isMandatory";
    public static String ARG_NAME_isHidden          		= "isHidden";
    /**
     * subType is read with getBoolean, so its value must be a JSON boolean or the string "true" or
     * "false"; any other value throws and ends the parse at that attribute.
     */
    public static String ARG_NAME_subType        			= "subType";
    public static String ARG_NAME_dataType          		= "dataType";
    public static String ARG_NAME_goalAmount   				= "goalAmount";
    public static String ARG_NAME_monthlyContribution   	= "monthlyContribution";
    public static String ARG_NAME_goalTarget   				= "goalTarget";
    public static String ARG_NAME_interestAmount   			= "interestAmount";
    public static String ARG_NAME_duDebte          			= "dueDebt";
    
   
    /**
     * Each attribute's inputType is compared against these values; in this code only the dropdown
     * value changes parsing, by causing inputValues to be read.
     */
    public static String INPUT_TYPE_TEXT               		= "text";
    public static String INPUT_TYPE_LABEL               	= "label";
    public static String INPUT_TYPE_NUMBER              	= "number";
    public static String INPUT_TYPE_LONG              		= "long";
    /**
     * The match ignores case and happens after trimming, so " DropDown " and "dropdown" both count
     * as dropdown.
     */
    public static String INPUT_TYPE_DROPDOWN            	= "dropDown";

    /**
     * This is a candidate value for an attribute's dataType; the parser stores dataType as plain
     * text and does not compare it here.
     */
    public static String DATATYPE_CURRENCY             		= "currency";

    
    /**
     * Builds the JSON for one goal, copying each field under its GoalModel key. It returns null
     * when goalVO is null, when it has no goalId, or when any put throws, so callers get either a
     * complete object or nothing.
     */
    public static JSONObject convertGoalJSONObject(GoalModel goalVO){
        // jsonObject stays null unless goalId is set, so goalId decides whether any output exists
        // at all.
        JSONObject jsonObject = null;
        try{
            if(goalVO !=null){
                 
                if(goalVO.getGoalId() !=null){
                	jsonObject = new JSONObject();
                	jsonObject.put(GoalModel.ARG_NAME_goalId, goalVO.getGoalId());
                	
                    // Strings are written only when non-empty, so an empty name is left out rather
                    // than sent as "". For example, goalId "g1", name "", startTime 0 and amount
                    // 0.0 give {"goalId":"g1","amount":0.0}.
                    if(goalVO.getName() !=null && goalVO.getName().length()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_name, goalVO.getName());
                    }
                    
                    if(goalVO.getGoalType() !=null && goalVO.getGoalType().length()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_goalType, goalVO.getGoalType());
                    }
                    
                    if(goalVO.getUserId() !=null && goalVO.getUserId().length()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_userId, goalVO.getUserId());
                    }
                    
                    if(goalVO.getAccountId() !=null && goalVO.getAccountId().length()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_accountId, goalVO.getAccountId());
                    }
                    // Start and end times are written only when positive, so zero or negative
                    // values are treated like missing ones. The amounts below behave differently.
                    if(goalVO.getStartTime()!=null && goalVO.getStartTime()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_startTime, goalVO.getStartTime());
                    }
                    if(goalVO.getEndTime()!=null && goalVO.getEndTime()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_endTime, goalVO.getEndTime());
                    }
                    
                    // Numeric amounts are written whenever they are non-null, so a zero amount is
                    // sent explicitly.
                    if(goalVO.getAmount() !=null ){
                    	jsonObject.put(GoalModel.ARG_NAME_amount, goalVO.getAmount());
                    }
                    
                    if(goalVO.getInterestAmount() !=null ){
                    	jsonObject.put(GoalModel.ARG_NAME_interestAmount, goalVO.getInterestAmount());
                    }
                    
                    if(goalVO.getAchievedAmount() !=null ){
                    	jsonObject.put(GoalModel.ARG_NAME_achievedAmount, goalVO.getAchievedAmount());
                    }
                    
                    if(goalVO.getMonthlyAmount() !=null ){
                    	jsonObject.put(GoalModel.ARG_NAME_monthlyAmount, goalVO.getMonthlyAmount());
                    }
          
                    if(goalVO.getImageUrl() !=null && goalVO.getImageUrl().length()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_imageUrl, goalVO.getImageUrl());
                    }
                    
                    if(goalVO.getGoalTypeImage() !=null && goalVO.getGoalTypeImage().length()>0){
                    	jsonObject.put(GoalModel.ARG_NAME_goalTypeImage, goalVO.getGoalTypeImage());
                    }
                    
                    // The initial balance and its use flag are written independently, so either
                    // can appear without the other.
                    if(goalVO.getInitialActBalance() !=null ){
                    	jsonObject.put(GoalModel.ARG_NAME_initialActBalance, goalVO.getInitialActBalance());
                    }
                    if(goalVO.getUseInitialBalance() !=null ){
                    	jsonObject.put(GoalModel.ARG_NAME_useInitialBalance, goalVO.getUseInitialBalance());
                    }
                    
                    if(goalVO.getGoalAccountType() !=null ){
                    	jsonObject.put(GoalModel.ARG_NAME_goalAccountType, goalVO.getGoalAccountType());
                    }
                    // Modify and create times are written whenever non-null, including zero,
                    // unlike the start and end times above.
                    if(goalVO.getLastModifyTime()!= null){
                    	jsonObject.put(GoalModel.ARG_NAME_lastModifyTime, goalVO.getLastModifyTime());
                    }
         
                    if(goalVO.getCreateTime() !=null){
                    	jsonObject.put(GoalModel.ARG_NAME_createTime, goalVO.getCreateTime());
                    }
                    
                  
                    if(goalVO.getStatus() !=null){
                    	jsonObject.put(GoalModel.ARG_NAME_status, goalVO.getStatus());
                    }
                    
                    // The model holds attributes as JSON text, and here they are nested as a real
                    // object, so the output carries "attributes":{...} and not a quoted string. An
                    // empty string is skipped before parsing.
                    if(goalVO.getAttributes() !=null){
                        if(goalVO.getAttributes().length()>0){
                            try{
                                jsonObject.put(GoalModel.ARG_NAME_attributes, new JSONObject(goalVO.getAttributes()));
                            }catch(JSONException e){
                                // malformed attributes are left out, the rest of the goal is kept
                            }
                        }
                    }
                }
            }
        }catch(JSONException e){
            // A JSONException from put discards the partly built object, so the method returns
            // null instead of a goal with missing fields.
            jsonObject = null;
        }
        // createdUserId, deviceId, deviceName, lastModifyDevice and lastModifyBy are read by
        // convertToGoalObj but are not written here, so converting JSON to a model and back drops
        // them.
        return jsonObject;
    }
    
    /**
     * Parses a response of the shape {"results":{"data":[...]}}. It returns null when response is
     * null, has no "results", or results has no "data"; otherwise it returns a list with one
     * GoalMetadata for each data element, which may be empty.
     */
    public static List<GoalMetadata> convertToGoalMetadataList(JSONObject response){

        // The list is created before the loop, so a failure partway through leaves the entries
        // already added, and that partial list is returned after logging.
        List<GoalMetadata> goalMetadataList = null;
        try{
            if(response !=null){
                if(response.has(GoalUtil.ARG_NAME_results)){
                    JSONObject results = response.getJSONObject(GoalUtil.ARG_NAME_results);
                    if(results !=null && results.has(GoalUtil.ARG_NAME_data)){
                        // These holders are reused across iterations; each is assigned before it
                        // is read, so no value carries over from one element to the next.
                        GoalMetadata goalMetadata =null;
                        GoalMetadataParamGroup goalMetadataParamGroup = null;
                        GoalMetadataParam goalMetadataParam = null;
                        goalMetadataList = new ArrayList<GoalMetadata>();

                        JSONArray jsonDataArry = results.getJSONArray(GoalUtil.ARG_NAME_data);
                        JSONObject dataJsonObj = null;
                        JSONObject jsonDetailObj = null;
                        JSONObject jsonGroupsObj = null;
                        JSONArray jsonGroupsArry = null;
                        JSONArray jsonAttrsArry = null;
                        JSONObject jsonAttrsObj = null;
                        String temp = null;
                        Integer intData = null;
                        int len = jsonDataArry.length();
                        for(int i=0;i<len;i++){
                        	// A fresh GoalMetadata is made for each element and added at the end
                        	// of the loop body, even when none of its keys are present.
                        	goalMetadata = new GoalMetadata();

	                        dataJsonObj = jsonDataArry.getJSONObject(i);
	                        if(dataJsonObj !=null ){
	                        	
	                        	// The has and isNull guards skip both missing keys and explicit
	                        	// JSON null. Values that are empty after trimming are skipped as
	                        	// well, so the field keeps its default.
	                        	if(dataJsonObj.has(GoalUtil.ARG_NAME_key) && !dataJsonObj.isNull(GoalUtil.ARG_NAME_key)){
	                                temp = dataJsonObj.getString(GoalUtil.ARG_NAME_key);
	                                if(temp!=null && temp.trim().length()>0){
	                                	 goalMetadata.setKey(temp.trim());
	                                }
	                            }
	                        
	                            
	                            if(dataJsonObj.has(GoalUtil.ARG_NAME_goalAccountType) && !dataJsonObj.isNull(GoalUtil.ARG_NAME_goalAccountType)){
	                                // getInt accepts a number or a numeric string; anything else
	                                // throws, which stops the whole parse at this element.
	                                intData = dataJsonObj.getInt(GoalUtil.ARG_NAME_goalAccountType);
	                                if(intData!=null){
	                                    goalMetadata.setGoalAccountType(intData);
	                                }
	                            }
	                    	
	                            // Without "detail" the entry keeps only its key and account type,
	                            // with no title, description, image or groups.
	                            if(dataJsonObj.has(GoalUtil.ARG_NAME_detail)){
	                                jsonDetailObj = dataJsonObj.getJSONObject(GoalUtil.ARG_NAME_detail);
	                            
	                                if(jsonDetailObj.has(GoalUtil.ARG_NAME_title) && !jsonDetailObj.isNull(GoalUtil.ARG_NAME_title)){
	                                    temp = jsonDetailObj.getString(GoalUtil.ARG_NAME_title);
	                                    if(temp!=null && temp.trim().length()>0){
	                                        goalMetadata.setTitle(temp.trim());
	                                    }
	                                }
	                                
	                                if(jsonDetailObj.has(GoalUtil.ARG_NAME_desc) && !jsonDetailObj.isNull(GoalUtil.ARG_NAME_desc)){
	                                    temp = jsonDetailObj.getString(GoalUtil.ARG_NAME_desc);
	                                    if(temp!=null && temp.trim().length()>0){
	                                        goalMetadata.setDescription(temp.trim());
	                                    }
	                                }
	                                
	                                // The detail's imageURL is stored as the goal type image, not
	                                // as a goal image URL.
	                                if(jsonDetailObj.has(GoalUtil.ARG_NAME_imgurl) && !jsonDetailObj.isNull(GoalUtil.ARG_NAME_imgurl)){
	                                    temp = jsonDetailObj.getString(GoalUtil.ARG_NAME_imgurl);
	                                    if(temp!=null && temp.trim().length()>0){
	                                        goalMetadata.setGoalTypeImage(temp.trim());
	                                    }
	                                }
	                                
	                                // A group is kept only when it has an "attributes" array with
	                                // at least one element, so the result can hold fewer groups
	                                // than the response. For example, groups
	                                // [{"attributes":[{"name":"amt"}]},{"label":"x"}] yield one
	                                // group.
	                                if(jsonDetailObj.has(GoalUtil.ARG_NAME_groups)){
	                                    List<GoalMetadataParamGroup> goalMetadataParamGroupList = new ArrayList<GoalMetadataParamGroup>();
	                                    jsonGroupsArry = jsonDetailObj.getJSONArray(GoalUtil.ARG_NAME_groups);
	                                    int lenGroup = jsonGroupsArry.length();
	                                    for(int j=0;j<lenGroup;j++){
	                                        goalMetadataParamGroup = new GoalMetadataParamGroup();
	                                        jsonGroupsObj = jsonGroupsArry.getJSONObject(j);
	                                       
	                                        if(jsonGroupsObj !=null){
	                                            if(jsonGroupsObj.has(GoalUtil.ARG_NAME_attributes)){
	                                                List<GoalMetadataParam> goalMetadataAttributeList = new ArrayList<GoalMetadataParam>();
	                                                jsonAttrsArry = jsonGroupsObj.getJSONArray(GoalUtil.ARG_NAME_attributes);
	                                                int lenAttr = jsonAttrsArry.length();
	                                                for(int k=0;k<lenAttr;k++){
	                                                    // A param is added for each attribute object, even
	                                                    // when every one of its fields is missing.
	                                                    goalMetadataParam = new GoalMetadataParam();
	                                                    jsonAttrsObj = jsonAttrsArry.getJSONObject(k);

	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_name) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_name)){
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_name);
	                                                        if(temp!=null && temp.trim().length()>0){
	                                                            goalMetadataParam.setName(temp.trim());
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_label) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_label)){
	                                                       
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_label);
	                                                         if(temp!=null && temp.trim().length()>0){
	                                                            goalMetadataParam.setLabel(temp.trim());
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_inputType) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_inputType)){
	                                                       
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_inputType);
	                                                        if(temp!=null && temp.trim().length()>0){
	                                                            goalMetadataParam.setInputType(temp.trim());
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_dataType) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_dataType)){
	                                                       
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_dataType);
	                                                        if(temp!=null && temp.trim().length()>0){
	                                                            goalMetadataParam.setDataType(temp.trim());
	                                                        }
	                                                    }
	                                                   
	                                                    // This check depends on inputType having been parsed
	                                                    // and trimmed just above; moving it earlier would
	                                                    // leave inputValues unread. Only dropdown attributes
	                                                    // get input values, and for other types the key is
	                                                    // ignored.
	                                                    if(goalMetadataParam.getInputType()!=null && goalMetadataParam.getInputType().equalsIgnoreCase(GoalUtil.INPUT_TYPE_DROPDOWN)){
	                                                        if(jsonAttrsObj.has(GoalUtil.ARG_NAME_inputValues) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_inputValues)){
	                                                            
	                                                            // The entries are copied as strings in array order.
	                                                            // For example, ["Yes","No"] becomes a String[2] of
	                                                            // "Yes" and "No", and an empty array gives a
	                                                            // zero-length array, not null.
	                                                            JSONArray inputValuesArry = jsonAttrsObj.getJSONArray(GoalUtil.ARG_NAME_inputValues);
	                                                            int length = inputValuesArry.length();
	                                                            String[] inputValues = new String[length];
	                                                            for(int l=0;l<length;l++){
	                                                                inputValues[l] = inputValuesArry.getString(l);
	                                                            }
	                                                            goalMetadataParam.setInputValues(inputValues);
	                                                        }
	                                                    }
	                                                    
	                                                    // other input type fields
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_unit) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_unit)){
	                                                       
	                                                        // Unlike the other strings, unit keeps an empty or
	                                                        // whitespace-only value, which is stored trimmed as
	                                                        // "".
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_unit);
	                                                        if(temp!=null ){
	                                                            goalMetadataParam.setUnit(temp.trim());
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_unitPositioin) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_unitPositioin)){
	                                                       
	                                                        // The unit position is stored as given, untrimmed
	                                                        // and even when empty.
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_unitPositioin);
	                                                        if(temp!=null ){
	                                                            goalMetadataParam.setUnitPosition(temp);
	                                                        }
	                                                    }
	                                                    // The default value is read as text whatever its
	                                                    // JSON type, and dropped when it is blank after
	                                                    // trimming.
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_default) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_default)){
	                                                        
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_default);
	                                                        if(temp!=null && temp.trim().length()>0){
	                                                            goalMetadataParam.setDefaultValue(temp.trim());
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_hint) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_hint)){
	                                                        
	                                                        temp = jsonAttrsObj.getString(GoalUtil.ARG_NAME_hint);
	                                                        if(temp!=null  && temp.trim().length()>0){
	                                                            goalMetadataParam.setHint(temp.trim());
	                                                        }
	                                                    }
	                                                    // min and max are stored independently, so either
	                                                    // may be present without the other.
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_min) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_min)){
	                                                        intData = jsonAttrsObj.getInt(GoalUtil.ARG_NAME_min);
	                                                        if(intData!=null){
	                                                            goalMetadataParam.setMin(intData);
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_max) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_max)){
	                                                        intData = jsonAttrsObj.getInt(GoalUtil.ARG_NAME_max);
	                                                        if(intData!=null){
	                                                            goalMetadataParam.setMax(intData);
	                                                        }
	                                                    }
	                                                    // The flags are set only when their key is present
	                                                    // and not null; absent flags keep
	                                                    // GoalMetadataParam's own defaults.
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_isMandatory) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_isMandatory)){
	                                                        Boolean boolTemp = jsonAttrsObj.getBoolean(GoalUtil.ARG_NAME_isMandatory);
	                                                        
	                                                        if(boolTemp!=null){
	                                                        	goalMetadataParam.setMandatory(boolTemp);
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_isHidden) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_isHidden)){
	                                                        Boolean boolTemp = jsonAttrsObj.getBoolean(GoalUtil.ARG_NAME_isHidden);
	                                                        
	                                                        if(boolTemp!=null){
	                                                        	goalMetadataParam.setHidden(boolTemp);
	                                                        }
	                                                    }
	                                                    if(jsonAttrsObj.has(GoalUtil.ARG_NAME_subType) && !jsonAttrsObj.isNull(GoalUtil.ARG_NAME_subType)){
	                                                        Boolean boolTemp = jsonAttrsObj.getBoolean(GoalUtil.ARG_NAME_subType);
	                                                        
	                                                        if(boolTemp!=null){
	                                                        	goalMetadataParam.setSubType(boolTemp);
	                                                        }
	                                                    }
	                                                    goalMetadataAttributeList.add(goalMetadataParam);
	                                                }
	                                                // An empty attributes array leaves its group out of
	                                                // the result.
	                                                if(goalMetadataAttributeList.size()>0){
	                                                    goalMetadataParamGroup.setGoalAttributes(goalMetadataAttributeList);
	                                                    goalMetadataParamGroupList.add(goalMetadataParamGroup);
	                                                }
	                                            }
	                                        }
	                                    }
	                                    // When no group qualified, goalGroupList is left unset
	                                    // rather than set to an empty list.
	                                    if(goalMetadataParamGroupList.size()>0){
	                                        goalMetadata.setGoalGroupList(goalMetadataParamGroupList);
	                                    }
	                                }
	                            }
	                            goalMetadataList.add(goalMetadata);
	                        }
                        }
                    }
                }
            }
            
        }catch(JSONException je){
        	// A JSONException from any get call lands here, and the list built so far is returned
        	// rather than null.
        	LogUtil.error(LOGGER, "convertToGoalMetadataList()...JSONException ",je);
        }catch(Throwable e){
        	// This catch also takes runtime errors, such as a NullPointerException from a null
        	// detail or attribute element, and returns the same partial result.
        	LogUtil.error(LOGGER, "convertToGoalMetadataList()...unknown exception ",e);
        }
        return goalMetadataList;
    }
    
 
    /**
     * Reads a goal from JSON into a new GoalModel, setting each field only when its key is present
     * and not null. A null jsonObj or any conversion failure is logged through the caller's logger
     * and yields null, so no partly filled model is returned.
     */
    public static GoalModel convertToGoalObj(JSONObject jsonObj, Logger logger){
        
    	GoalModel goalVO = null;
    	try{
    		goalVO = new GoalModel();
    		String tempStr = null;
    		Long tempLong = null;
	    	// goalId, goalType and name must be non-empty to be set. userId and createdUserId
	    	// accept empty strings, because their check is length >= 0. The image, account and
	    	// device strings are kept as given.
	    	if(jsonObj.has(GoalModel.ARG_NAME_goalId) && !jsonObj.isNull(GoalModel.ARG_NAME_goalId)){
	           tempStr = jsonObj.getString(GoalModel.ARG_NAME_goalId);
	           if(tempStr !=null && tempStr.length() >0){
	        	   goalVO.setGoalId(tempStr);
	           }
	        }
	
	        if(jsonObj.has(GoalModel.ARG_NAME_goalType) && !jsonObj.isNull(GoalModel.ARG_NAME_goalType)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_goalType);
	            if(tempStr !=null && tempStr.length() >0){
	            	goalVO.setGoalType(tempStr);
	            }
	         }
	        
	        if(jsonObj.has(GoalModel.ARG_NAME_userId) && !jsonObj.isNull(GoalModel.ARG_NAME_userId)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_userId);
	            if(tempStr !=null && tempStr.length()>=0){
	            	goalVO.setUserId(tempStr);
	            }
	         }
	        
	        if(jsonObj.has(GoalModel.ARG_NAME_createdUserId) && !jsonObj.isNull(GoalModel.ARG_NAME_createdUserId)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_createdUserId);
	            if(tempStr !=null && tempStr.length()>=0){
	            	goalVO.setCreatedUserId(tempStr);
	            }
	         }
	        
	        if(jsonObj.has(GoalModel.ARG_NAME_status) && !jsonObj.isNull(GoalModel.ARG_NAME_status)){
	            // getInt accepts a number or a numeric string; any other value throws, which nulls
	            // the whole result.
	            Integer tempInt = jsonObj.getInt(GoalModel.ARG_NAME_status);
	            if(tempInt !=null){
	            	goalVO.setStatus(tempInt);
	            }
	         }
	
	        if(jsonObj.has(GoalModel.ARG_NAME_amount) && !jsonObj.isNull(GoalModel.ARG_NAME_amount)){
	            // Amounts are read with getDouble, so an integer JSON value such as 500 arrives as
	            // 500.0.
	            Double tempNumber = jsonObj.getDouble(GoalModel.ARG_NAME_amount);
	            if(tempNumber !=null){
	            	goalVO.setAmount(tempNumber);
	            }
	         }
	        if(jsonObj.has(GoalModel.ARG_NAME_interestAmount) && !jsonObj.isNull(GoalModel.ARG_NAME_interestAmount)){
	            Double tempNumber = jsonObj.getDouble(GoalModel.ARG_NAME_interestAmount);
	            if(tempNumber !=null){
	            	goalVO.setInterestAmount(tempNumber);
	            }
	         }
	        if(jsonObj.has(GoalModel.ARG_NAME_achievedAmount) && !jsonObj.isNull(GoalModel.ARG_NAME_achievedAmount)){
	            Double tempNumber = jsonObj.getDouble(GoalModel.ARG_NAME_achievedAmount);
	            if(tempNumber !=null){
	            	goalVO.setAchievedAmount(tempNumber);
	            }
	         }
	        if(jsonObj.has(GoalModel.ARG_NAME_monthlyAmount) && !jsonObj.isNull(GoalModel.ARG_NAME_monthlyAmount)){
	            Double tempNumber = jsonObj.getDouble(GoalModel.ARG_NAME_monthlyAmount);
	            if(tempNumber !=null){
	            	goalVO.setMonthlyAmount(tempNumber);
	            }
	         }
	        
	        // Times are stored as given, including zero. convertGoalJSONObject writes start and
	        // end times only when positive, so a zero time read here is dropped on the way back
	        // out.
	        if(jsonObj.has(GoalModel.ARG_NAME_startTime) && !jsonObj.isNull(GoalModel.ARG_NAME_startTime)){
	            tempLong = jsonObj.getLong(GoalModel.ARG_NAME_startTime);
	            if(tempLong !=null){
	            	goalVO.setStartTime(tempLong);
	            }
	         }
	        if(jsonObj.has(GoalModel.ARG_NAME_endTime) && !jsonObj.isNull(GoalModel.ARG_NAME_endTime)){
	            tempLong = jsonObj.getLong(GoalModel.ARG_NAME_endTime);
	            if(tempLong !=null){
	            	goalVO.setEndTime(tempLong);
	            }
	         }
	      
	        if(jsonObj.has(GoalModel.ARG_NAME_name) && !jsonObj.isNull(GoalModel.ARG_NAME_name)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_name);
	            if(tempStr !=null && tempStr.length()>0){
	            	goalVO.setName(tempStr);
	            }
	         }
	        
	        if(jsonObj.has(GoalModel.ARG_NAME_goalTypeImage) && !jsonObj.isNull(GoalModel.ARG_NAME_goalTypeImage)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_goalTypeImage);
	            if(tempStr !=null ){
	            	goalVO.setGoalTypeImage(tempStr);
	            }
	         }
	        
	        if(jsonObj.has(GoalModel.ARG_NAME_imageUrl) && !jsonObj.isNull(GoalModel.ARG_NAME_imageUrl)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_imageUrl);
	            if(tempStr !=null ){
	            	goalVO.setImageUrl(tempStr);
	            }
	         }
	        if(jsonObj.has(GoalModel.ARG_NAME_accountId) && !jsonObj.isNull(GoalModel.ARG_NAME_accountId)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_accountId);
	            if(tempStr !=null ){
	            	goalVO.setAccountId(tempStr);
	            }
	         }
	        if(jsonObj.has(GoalModel.ARG_NAME_initialActBalance) && !jsonObj.isNull(GoalModel.ARG_NAME_initialActBalance)){
	            Double tempNumber = jsonObj.getDouble(GoalModel.ARG_NAME_initialActBalance);
	            if(tempNumber !=null){
	            	goalVO.setInitialActBalance(tempNumber);
	            }
	         }
	        // getBoolean accepts JSON true or false, or the strings "true" and "false" in any
	        // case; any other value throws.
	        if(jsonObj.has(GoalModel.ARG_NAME_useInitialBalance) && !jsonObj.isNull(GoalModel.ARG_NAME_useInitialBalance)){
	            Boolean tempBoolean = jsonObj.getBoolean(GoalModel.ARG_NAME_useInitialBalance);
	            if(tempBoolean !=null){
	            	goalVO.setUseInitialBalance(tempBoolean);
	            }
	         }
	        
	        if(jsonObj.has(GoalModel.ARG_NAME_lastModifyTime) && !jsonObj.isNull(GoalModel.ARG_NAME_lastModifyTime)){
	            tempLong = jsonObj.getLong(GoalModel.ARG_NAME_lastModifyTime);
	            if(tempLong !=null){
	            	goalVO.setLastModifyTime(tempLong);
	            }
	         }
	        // The device and last-modify fields are read here, but convertGoalJSONObject does not
	        // write them.
	        if(jsonObj.has(GoalModel.ARG_NAME_deviceId) && !jsonObj.isNull(GoalModel.ARG_NAME_deviceId)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_deviceId);
	            if(tempStr !=null){
	            	goalVO.setDeviceId(tempStr);
	            }
	        }
	        if(jsonObj.has(GoalModel.ARG_NAME_deviceName) && !jsonObj.isNull(GoalModel.ARG_NAME_deviceName)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_deviceName);
	            if(tempStr !=null){
	            	goalVO.setDeviceName(tempStr);
	            }
	        }
	        if(jsonObj.has(GoalModel.ARG_NAME_lastModifyDevice) && !jsonObj.isNull(GoalModel.ARG_NAME_lastModifyDevice)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_lastModifyDevice);
	            if(tempStr !=null){
	            	goalVO.setLastModifyDevice(tempStr);
	            }
	        }
	
	        if(jsonObj.has(GoalModel.ARG_NAME_createTime) && !jsonObj.isNull(GoalModel.ARG_NAME_createTime)){
	            tempLong = jsonObj.getLong(GoalModel.ARG_NAME_createTime);
	            if(tempLong !=null){
	            	goalVO.setCreateTime(tempLong);
	            }
	         }
	        if(jsonObj.has(GoalModel.ARG_NAME_lastModifyBy) && !jsonObj.isNull(GoalModel.ARG_NAME_lastModifyBy)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_lastModifyBy);
	            if(tempStr !=null){
	            	goalVO.setLastModifyBy(tempStr);
	            }
	        }
	        if(jsonObj.has(GoalModel.ARG_NAME_goalAccountType) && !jsonObj.isNull(GoalModel.ARG_NAME_goalAccountType)){
	            Integer tempInteger = jsonObj.getInt(GoalModel.ARG_NAME_goalAccountType);
	            if(tempInteger!=null){
	            	goalVO.setGoalAccountType(tempInteger);
	            }
	        }
	        // Attributes are kept as text, and convertGoalJSONObject parses them back into a
	        // nested object when the goal is written out.
	        if(jsonObj.has(GoalModel.ARG_NAME_attributes) && !jsonObj.isNull(GoalModel.ARG_NAME_attributes)){
	            tempStr = jsonObj.getString(GoalModel.ARG_NAME_attributes);
	            if(tempStr !=null){
	            	goalVO.setAttributes(tempStr);
	            }
	        }
    	}catch(Exception e){
    		LogUtil.error(logger, "convertToGoalObj()...unknown exception:", e);
    		// Setting goalVO to null discards any fields already copied, so callers never see a
    		// half-read goal.
    		goalVO = null;
    	}
        
        return  goalVO;
        
    }

}
