/*
 * Pairs a name with an ID as package-private strings that start empty rather than null, reachable
 * through a getter and setter each.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_Object_Dataset 
{
	
	String ObjectName="",ObjectID="";

	public String getObjectName() {
		return ObjectName;
	}

	public void setObjectName(String objectName) {
		ObjectName = objectName;
	}

	public String getObjectID() {
		return ObjectID;
	}

	public void setObjectID(String objectID) {
		ObjectID = objectID;
	}
	
	

}
