/*
 * Describes one income source as seven private strings: the source, who earns it, the employer,
 * the hire date, the kind of work, gross pay and pay frequency. The fields can be reached only
 * through the getters and setters and start as null. Values are stored unparsed, so the caller
 * decides the formats for pay and dates.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_Sources_Dataset 
{
	private String Source,PersonName,Employer,DateOfHire,TypeOfWork,GrossPay,HowOftenPaid;

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	public String getEmployer() {
		return Employer;
	}

	public void setEmployer(String employer) {
		Employer = employer;
	}

	public String getDateOfHire() {
		return DateOfHire;
	}

	public void setDateOfHire(String dateOfHire) {
		DateOfHire = dateOfHire;
	}

	public String getTypeOfWork() {
		return TypeOfWork;
	}

	public void setTypeOfWork(String typeOfWork) {
		TypeOfWork = typeOfWork;
	}

	public String getGrossPay() {
		return GrossPay;
	}

	public void setGrossPay(String grossPay) {
		GrossPay = grossPay;
	}

	public String getHowOftenPaid() {
		return HowOftenPaid;
	}

	public void setHowOftenPaid(String howOftenPaid) {
		HowOftenPaid = howOftenPaid;
	}
	
	
}
