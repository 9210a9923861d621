/*
 * Watches a card-number field and, as digits are typed or pasted, works out the card type, limits
 * the field and its CVV field to that type's length, and reports type and validity through two
 * abstract callbacks. A subclass supplies onCardTypeChange and onValidCardChange, builds the
 * object with the views, then calls startCardNumberTextChangeListener to attach the watcher. The
 * fourth typed character triggers a prefix check in SupportCard; the 15th, 16th or 19th typed
 * character, or a paste of more than 14, triggers a full check through CreditCardValidation.
 * Unsupported or failing numbers raise a dialog with labels from DBHelper, and its OK button
 * clears the field.
 */
package com.solsavo.scm_milpitas.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CreditCardNumberTextChangeListener 
{
	private EditText etCardNumber;
	private TextView ivCardName;
	private EditText  etCvvCode;
	private Context mContext;

	private Pattern pattern;
    private Matcher matcher;
 
    private static final String VISA_PATTERN = "^4[0-9]{6,}$";
    private static final String MASTER_PATTERN = "^(5[1-5]|2[2-7])[0-9]{5,}$";
    private static final String DISCOVER_PATTERN = "^6(?:011|5[0-9]{2})[0-9]{3,}$";
    private static final String AMEX_PATTERN = "^3[47][0-9]{5,}$";
    private static final String DIN_CLUB = "^3(?:0[0-5]|[68][0-9])[0-9]{4,}$";
    private static final String JACOB = "^(?:2131|1800|35[0-9]{3})[0-9]{3,}$";

    /**
     * Types that SupportCard(1) checks, in this order; each name has its own prefix branch there.
     */
    private static final String[] supportedcreditcard = {"VISA","MASTER","DISCOVER", "AMEX"};
    private static final String[] supporteddebitcard = {"VISA","MASTER"};
    
	/**
	 * Scratch holder that SupportCard reuses for every LengthFilter it installs on the number and
	 * CVV fields.
	 */
	InputFilter maxLengthFilter=null;
	
	 GlobalAccess globalvariables;
	 SharedprefStorage sharedpref;
	 DBHelper DBNew=null;
	 String languageCode;
	
	/**
	 * The name and CVV views may be null; startCardNumberTextChangeListener puts detached
	 * placeholders in their place. etCardNumber must not be null, because the watcher is attached
	 * to it.
	 */
	public CreditCardNumberTextChangeListener(Context c, EditText etCardNumber, TextView ivCardName, EditText etCvvCode)
	{
		if(etCardNumber != null){
			this.etCardNumber = etCardNumber;
		}

		if(ivCardName != null){
			this.ivCardName = ivCardName;
		}
		
		if(etCvvCode != null){
			this.etCvvCode = etCvvCode;
		}
		
		this.mContext = c;
		globalvariables=(GlobalAccess)mContext.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(mContext);
		DBNew = DBHelper.getInstance(mContext);
		// The language code is read only once, here, so a language change made after construction
		// does not reach the dialog labels.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
    }

	/**
	 * Each call adds another watcher to the same field, so calling this twice makes every check,
	 * callback and dialog run twice.
	 */
	public void startCardNumberTextChangeListener()
	{
		
		// The placeholders let SupportCard set text and filters without null checks when the
		// caller has no such views.
		if(ivCardName == null)
		{
			ivCardName = new TextView(mContext);
		}
		
		if(etCvvCode == null)
		{
			etCvvCode = new EditText(mContext);
		}
		
		etCardNumber.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{	
				try
				{
					System.out.println("start : "+start);
					System.out.println("before : "+before);
					System.out.println("count : "+count);
					
					// A pure deletion starting at position 0, such as clearing the field
					// (including the setText("") done by a dialog's OK button), resets the label
					// to the generic credit-card text.
					if(count == 0 && start == 0)
					{
						ivCardName.setText(mContext.getResources().getString(R.string.scm_credit_card));
					}
					else if(count == 1 && start == 3) 
					{
						// start 3 with count 1 means the fourth character was just entered, the
						// first moment SupportCard can read a four-character prefix. For example
						// "5412" matches the MASTER branch and limits the field to 16, while
						// "1234" matches nothing and shows the dialog.
						if(!SupportCard(1))
						{
							if(start == 3)
							{
								// setCancelable(false) stops back presses and outside taps from
								// closing the dialog, so the user has to press OK, which clears
								// the number.
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

								// set title
								alertDialogBuilder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message),languageCode)); 

								// set dialog message
								alertDialogBuilder
										.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber),languageCode))
										.setCancelable(false)
										.setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) {
												// close the dialog and clear the entered card number
												dialog.dismiss();
												// Clearing the text runs this watcher again with
												// start 0 and count 0, which resets the label and
												// reports the card as invalid.
												etCardNumber.setText("");
											}
										});

								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder.create();

								// show it
								alertDialog.show();
							}
						}
					}

					// Validity is reported as false at the start of every change, so a deletion or
					// any edit that misses the checks below leaves listeners with false.
					Isvalidcard=false;
					onValidCardChange(Isvalidcard);
					// Positions are zero-based, so this fires when a single character lands as the
					// 15th, 16th or 19th character.
					if(count==1 && (start==14 || start==15 || start==18))
					{

						String aCard = "";
						if (!etCardNumber.getText().toString().isEmpty())
							aCard += etCardNumber.getText().toString();

						// A number not yet complete for its type has id -1 and is not valid yet.
						int CardId=CreditCardValidation.getCardID(aCard);
						// True is reported as soon as the id is known, before validCCNumber runs;
						// a failed check below then reports false again.
						Isvalidcard=CardId > -1;
						onValidCardChange(Isvalidcard);

						// An id of -1 also enters this block, so the type name is refreshed even
						// for a number that is not valid yet.
						if (CardId > -2)
						{
							CardType=CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard));
							onCardTypeChange(CardType);
							System.out.println("and the Card Type is " + CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard)));
							System.out.println("The card number is "
											+ (CreditCardValidation.validCCNumber(aCard) ? " good." : " bad."));
							// Id 2 is checked only at the 15th character and id 0 only at the 16th
							// or 19th; other pairings fall to the general branch below.
							if (CardId == 2 && start == 14) 
							{
								if (!CreditCardValidation.validCCNumber(aCard)) 
								{
									System.out.println("Amex card is invalid");
									
									Isvalidcard=false;
									onValidCardChange(Isvalidcard);

									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

									// set title
									alertDialogBuilder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message),languageCode)); 

									// set dialog message
									alertDialogBuilder
											.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber),languageCode))
											.setCancelable(false)
											.setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() 
											{
												public void onClick(DialogInterface dialog,int id) 
												{
													// close the dialog and clear the entered card number
													dialog.dismiss();
													etCardNumber.setText("");
												}
											});

									// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder.create();

									// show it
									alertDialog.show();
								}
							} 
							else if (CardId == 0 && (start == 15 || start == 18)) 
							{
								if (!CreditCardValidation.validCCNumber(aCard)) 
								{
									System.out.println("Visa card is invalid");
									
									Isvalidcard=false;
									onValidCardChange(Isvalidcard);

									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

									// set title
									alertDialogBuilder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message),languageCode)); 

									// set dialog message
									alertDialogBuilder
											.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber),languageCode))
											.setCancelable(false)
											.setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() 
											{
												public void onClick(DialogInterface dialog,int id) 
												{
													// close the dialog and clear the entered card number
													dialog.dismiss();
													etCardNumber.setText("");
												}
											});

									// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder.create();

									// show it
									alertDialog.show();

								}
							} 
							else if (CardId > -1 && CardId < 4) 
							{
								if (!CreditCardValidation.validCCNumber(aCard)) 
								{
									System.out.println("Visa/master/discover card is invalid");
									
									Isvalidcard=false;
									onValidCardChange(Isvalidcard);
									
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

									// set title
									alertDialogBuilder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message),languageCode)); 

									// set dialog message
									alertDialogBuilder
											.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber),languageCode))
											.setCancelable(false)
											.setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() 
											{
												public void onClick(DialogInterface dialog,int id) 
												{
													// close the dialog and clear the entered card number
													dialog.dismiss();
													etCardNumber.setText("");
												}
											});

									// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder.create();

									// show it
									alertDialog.show();
								}
							}
						}
					}

					// Matches one change that inserts more than 14 characters, such as a paste;
					// the single-character block above does not run for it, since count is not 1.
					if(count>14)
					{	
						
						String insertedcardvalue="";
						if (!etCardNumber.getText().toString().isEmpty())
							insertedcardvalue += etCardNumber.getText().toString();
						CardType=CreditCardValidation.getCardName(CreditCardValidation.getCardID(insertedcardvalue));
						onCardTypeChange(CardType);
						// SupportCard reads the first four characters of the pasted text and
						// installs the length filters for that type.
						if(!SupportCard(1))
						{
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

							// set title
							alertDialogBuilder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message),languageCode)); 

							// set dialog message
							alertDialogBuilder
									.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber),languageCode))
									.setCancelable(false)
									.setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() 
									{
										public void onClick(DialogInterface dialog,int id) 
										{
											// close the dialog and clear the entered card number
											dialog.dismiss();
											etCardNumber.setText("");
										}
									});

							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();

							// show it
							alertDialog.show();
						}
						else
						{
							// A pasted number counts as valid only when it has an id of 0 or more
							// and also passes validCCNumber.
							Isvalidcard=CreditCardValidation.getCardID(insertedcardvalue) > -1 && CreditCardValidation.validCCNumber(insertedcardvalue);
							onValidCardChange(Isvalidcard);
						}
					}
				}
				catch(Exception e)
				{
					// Exceptions here are printed and not rethrown, so typing continues and the
					// last reported state stays as it was.
					e.printStackTrace();
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});
	}
	
	/**
	 * Receives the name from CreditCardValidation.getCardName each time the type is worked out: on
	 * the 15th, 16th or 19th single character, or on a paste of more than 14 characters.
	 */
	public abstract void onCardTypeChange(String CardType);
	/**
	 * Checks the number's prefix against the list chosen by cardtype (1 for credit, 2 for debit).
	 * On the first match it sets the number and CVV length limits and the card label, then stops
	 * the loop; it returns true only when some listed type matched. Only types 1 and 2 are
	 * checked; any other value returns false.
	 */
	private boolean SupportCard(int cardtype)
	{
		boolean isSupported=false;
		String cardvalue=etCardNumber.getText().toString();
		// The field must hold at least four characters, or substring throws; both callers call
		// this only after a fourth character or a paste of more than 14.
		String digit1=cardvalue.substring(0, 1);
		String digit2=cardvalue.substring(0, 2);
		String digit4=cardvalue.substring(0, 4);
		if(cardtype==1){	//For credit card	    	
	    	// The loop stops at the first match; when nothing matches, the last pass leaves
	    	// isSupported false.
	    	for(int i=0;i<supportedcreditcard.length;i++){
	    		if(supportedcreditcard[i].equalsIgnoreCase("VISA")){
	    			if(digit1.equals("4")){
	    				isSupported=true;
	    				System.out.println("card type : visa so 16 digits");
	    				// setFilters replaces every filter on the field, so only this length limit
	    				// stays in force; a prefix of 4 allows up to 19 digits with a 3-digit CVV.
	    				maxLengthFilter = new InputFilter.LengthFilter(19);
	    				etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    				maxLengthFilter = new InputFilter.LengthFilter(3);
	    				etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    				ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_visa));
	    				break;
	    			}
	    			else {
						isSupported=false;
					}
	    		}
	    		else if(supportedcreditcard[i].equalsIgnoreCase("MASTER")) {
	    			
	    			// Plain string comparison works here because both sides have the same number
	    			// of digits: "2300" lies between "2221" and "2720", so it matches, while
	    			// "2800" and "56" do not.
	    			if((digit2.compareTo("51")>=0 && digit2.compareTo("55")<=0) || 
	    					(digit4.compareTo("2221")>=0 && digit4.compareTo("2720")<=0)){
	    	    		isSupported=true;
	    	    		System.out.println("card type : mastercard so 16 digits");
	    	    		maxLengthFilter = new InputFilter.LengthFilter(16);
	    	    		etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    	    		maxLengthFilter = new InputFilter.LengthFilter(3);
	    	    		etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    	    		ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_mastercard));
	    	    		break;
	    	    	}
	    			else {
						isSupported=false;
					}
	    		}
	    		else if(supportedcreditcard[i].equalsIgnoreCase("DISCOVER")) {
	    			// Discover needs the prefix 65 or 6011; "6500" matches, "6012" does not.
	    			if(digit2.equals("65") || digit4.equals("6011")){
	    	    		isSupported=true;
	    	    		System.out.println("card type : Discover, so 16 digits");
	    	    		maxLengthFilter = new InputFilter.LengthFilter(16);
	    	    		etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    	    		maxLengthFilter = new InputFilter.LengthFilter(3);
	    	    		etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    				ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_discover));
	    				break;
	    			}
	    			else {
						isSupported=false;
					}
	    		}
	    		else if(supportedcreditcard[i].equalsIgnoreCase("AMEX")) {
	    			if(digit2.equals("34") || digit2.equals("37")){
	    				isSupported=true;
	    				System.out.println("card type : American express, so 15 digits");
	    				// Amex numbers (prefix 34 or 37) get a 15-digit limit and a 4-digit CVV,
	    				// unlike the 3-digit CVV of the other types.
	    				maxLengthFilter = new InputFilter.LengthFilter(15);
	    				etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    				maxLengthFilter = new InputFilter.LengthFilter(4);
	    				etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    				ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_amex));
	    				break;
	    			}
	    			else {
						isSupported=false;
					}
	    		}
	    		else{ isSupported=false;

	    		    maxLengthFilter = new InputFilter.LengthFilter(16);
	    		    etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    		    maxLengthFilter = new InputFilter.LengthFilter(3);
	    		    etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    		   }
	    	}
	    }else if(cardtype==2){	//For debit card
	    	// Uses the same prefix rules as the credit path, but only the names listed in
	    	// supporteddebitcard are tried.
	    	for(int i=0;i<supporteddebitcard.length;i++){
	    		if(supporteddebitcard[i].equalsIgnoreCase("VISA")){
	    			if(digit1.equals("4")){
	    				isSupported=true;
	    				System.out.println("card type : visa so 16 digits");
	    				maxLengthFilter = new InputFilter.LengthFilter(19);
	    				etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    				maxLengthFilter = new InputFilter.LengthFilter(3);
	    				etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    				ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_visa));
	    				break;
	    			}
	    			else {
						isSupported=false;
					}
	    		}
	    		else if(supporteddebitcard[i].equalsIgnoreCase("MASTER")) {
	    			
	    			if((digit2.compareTo("51")>=0 && digit2.compareTo("55")<=0) || 
	    					(digit4.compareTo("2221")>=0 && digit4.compareTo("2720")<=0)){
	    	    		isSupported=true;
	    	    		System.out.println("card type : mastercard so 16 digits");
	    	    		maxLengthFilter = new InputFilter.LengthFilter(16);
	    	    		etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    	    		maxLengthFilter = new InputFilter.LengthFilter(3);
	    	    		etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    	    		ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_mastercard));
	    	    		break;
	    	    	}
	    			else {
						isSupported=false;
					}
	    		}
	    		else if(supporteddebitcard[i].equalsIgnoreCase("DISCOVER")) {
	    			if(digit2.equals("65") || digit4.equals("6011")){
	    	    		isSupported=true;
	    	    		System.out.println("card type : Discover, so 16 digits");
	    	    		maxLengthFilter = new InputFilter.LengthFilter(16);
	    	    		etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    	    		maxLengthFilter = new InputFilter.LengthFilter(3);
	    	    		etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    				ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_discover));
	    				break;
	    			}
	    			else {
						isSupported=false;
					}
	    		}
	    		else if(supporteddebitcard[i].equalsIgnoreCase("AMEX")) {
	    			if(digit2.equals("34") || digit2.equals("37")){
	    				isSupported=true;
	    				System.out.println("card type : American express, so 15 digits");
	    				maxLengthFilter = new InputFilter.LengthFilter(15);
	    				etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    				maxLengthFilter = new InputFilter.LengthFilter(4);
	    				etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    				ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_amex));
	    				break;
	    			}
	    			else {
						isSupported=false;
					}
	    		}
	    		else{ isSupported=false;

	    		    maxLengthFilter = new InputFilter.LengthFilter(16);
	    		    etCardNumber.setFilters(new InputFilter[] {maxLengthFilter});
	    		    maxLengthFilter = new InputFilter.LengthFilter(3);
	    		    etCvvCode.setFilters(new InputFilter[] {maxLengthFilter});
	    		   }
	    	}
	    }
    	System.out.println("card is supported: "+isSupported);
	    return isSupported;  // true if the card type is supported
	}
	   /**
	    * Last name passed to onCardTypeChange.
	    */
	   private String CardType="";
	   /**
	    * Last value passed to onValidCardChange; set back to false at the start of every text
	    * change.
	    */
	   private boolean Isvalidcard=false;
	   /**
	    * Gets false at the start of every change, then true only when a complete number has an id
	    * of 0 or more; a single-character entry may get true and then false within the same change
	    * when validCCNumber fails.
	    */
	   public abstract void onValidCardChange(boolean validCard);
}
