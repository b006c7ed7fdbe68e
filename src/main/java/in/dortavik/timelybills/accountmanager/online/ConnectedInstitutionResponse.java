/*
 * Serializable holder for a response code and a list of InstitutionModel. The code starts at -1
 * and the list at null until the setters fill them.
 */
package in.dortavik.timelybills.accountmanager.online;

import java.io.Serializable;
import java.util.List;

public class ConnectedInstitutionResponse implements Serializable {

	int responseCode = -1;
	
	List<InstitutionModel> institutionList = null;
	
	public List<InstitutionModel> getInstitutionList() {
		return institutionList;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setInstitutionList(List<InstitutionModel> institutionList) {
		this.institutionList = institutionList;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

}
