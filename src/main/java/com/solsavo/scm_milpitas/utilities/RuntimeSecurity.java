/*
 * Requests Android runtime permissions and reports the outcome to a RuntimeSecurityComplete
 * listener, tagged with a PermissionBO. checkRuntimePermissions stores the tag and listener, asks
 * only for permissions not yet granted, and returns true at once when nothing needs asking. The
 * answer reaches onRequestPermissionsResult when this activity made the request. It calls _allow
 * when the needed permissions are granted. Otherwise it shows a dialog that either asks again or
 * opens the app's settings page, and its close button calls _cancel. The ctx field, set in
 * onCreate, backs the permission checks.
 */
package com.solsavo.scm_milpitas.utilities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuntimeSecurity extends AppCompatActivity {
    Activity ctx;
    RuntimeSecurityComplete _callback;
    PermissionBO permissionBO;
    /**
     * Request code for every permission request made here; onRequestPermissionsResult handles only
     * this code itself.
     */
    public static final int SECURITY_RESULT=101;
    public String sec_msg="You need to allow this permissions.";
    /**
     * Request code passed when the app settings screen is opened.
     */
    public static final int REQUEST_APP_SETTINGS = 1005;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addPermission and checkGrantedPermission check against this field, so onCreate must run
        // before them.
        ctx=this;
    }
    /**
     * checkGrantedPermission treats only SPLASH_TYPE differently; all other values require every
     * returned permission.
     */
    public enum PERMISSION_REQ_TYPE
    {
        MAP_TYPE,IMAGE_TYPE,SPLASH_TYPE,CALL_TYPE,PIC_IMAGE
    }
    //local req perm
    private boolean addPermission(List<String> permissionsList, String permission) {
        // A missing permission is added to the list. The method then returns false if Android says
        // no rationale should be shown, as on a first request or after a permanent denial.
        if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    //req for permission
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkRuntimePermissions(Activity ctx, String []permissions,final RuntimeSecurityComplete complete,String msg,PermissionBO permissionnBO)
    {
        // Before Android M, permissions are granted at install, so this returns true without
        // storing the tag or listener.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }
        // onRequestPermissionsResult reads these later, so they must be set before any request
        // goes out.
        this.permissionBO=permissionnBO;
        this._callback=complete;
        List<String> permissionsNeeded =new ArrayList<>();
        final List<String> permissionsList=new ArrayList<>();
        // Example: CAMERA granted and LOCATION never asked gives permissionsList [LOCATION] and
        // permissionsNeeded [LOCATION].
        for (String permission:permissions) {
            if (!addPermission(permissionsList,permission))
                permissionsNeeded.add(permission);
        }
        // A false return means a request is pending and the listener will be called later. A true
        // return means all were granted, and no callback fires.
        if(permissionsList.size()>0)
        {
            if(permissionsNeeded.size()>0)
            {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                ActivityCompat.requestPermissions(ctx,permissionsList.toArray(new String[permissionsList.size()]), SECURITY_RESULT);

                return false;
            }
            // Only the missing permissions are requested, not the whole input array.
            ActivityCompat.requestPermissions(ctx,permissionsList.toArray(new String[permissionsList.size()]), SECURITY_RESULT);
            return false;
        }
        return true;

    }


    //shows a dialog with a positive and an optional negative button
    public void showSecurityDialog(String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener denyListener, Context ctx, String postivieButton, String negativeButton, boolean shouldNegativeButton)
    {
        // Each button tap goes to the listener given for it; the negative button is added only
        // when shouldNegativeButton is true.
        AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
        builder.setMessage(msg);
        builder.setPositiveButton(postivieButton,okListener);
        if(shouldNegativeButton)
            builder.setNegativeButton(negativeButton,denyListener);
        builder.show();
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode){
            case SECURITY_RESULT:
            {
                // Keyed by permission name, so a repeated name keeps its last grant result; the
                // later check asks the system again instead of reading these values.
                Map<String,Integer> permissionList=new HashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    permissionList.put(permissions[i],grantResults[i]);
                }
                if(checkGrantedPermission(permissionList,permissionBO.getType())) {

                    // The listener gets the same PermissionBO that checkRuntimePermissions stored.
                    _callback._allow(permissionBO);
                }
                else
                {
                    // A rationale means the user denied but can still be asked, so the allow
                    // button repeats the same request and its answer returns here.
                    if(checkRationablePermission(permissionList)) {

                        showSecurityDialog("You need to allow some permissions.", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Requests through the ctx field, so the answer comes back to this
                                // activity under SECURITY_RESULT.
                                ActivityCompat.requestPermissions(ctx, permissions, SECURITY_RESULT);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                _callback._cancel(permissionBO);
                            }
                        }, ctx, "allow", "close", true);
                    }   else
                        {
                        // With no rationale for any permission, as after a permanent denial, only
                        // the system settings page can grant them.
                        showSecurityDialog("You need to allow permission. Open Setting Page", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try
                                {
                                    // The "package:" URI opens the details page of this app;
                                    // NEW_TASK starts it in its own task.
                                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivityForResult(myAppSettings, REQUEST_APP_SETTINGS);
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    // Shown when no activity on the device handles the settings
                                    // intent.
                                    Toast.makeText(ctx,"Activity Not Found Exception",Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                _callback._cancel(permissionBO);
                            }
                        }, ctx, "Open Settings", "Close", true);
                    }

                }
            }
            break;

            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }


    }

    //callback permission list
    public boolean checkGrantedPermission(Map<String, Integer> obj,PERMISSION_REQ_TYPE type) {
        // For SPLASH_TYPE, only fine location and external storage write must be granted. Example:
        // fine location granted and CAMERA denied returns true.
        if(type==PERMISSION_REQ_TYPE.SPLASH_TYPE)
        {
            for (Map.Entry<String, Integer> entry : obj.entrySet()) {
                if(entry.getKey().equals(Manifest.permission.ACCESS_FINE_LOCATION)||entry.getKey().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (ActivityCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        else{
        // For other types, any returned permission that is still not granted gives false; an empty
        // map gives true.
        for (Map.Entry<String, Integer> entry : obj.entrySet()) {
            if (ActivityCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        }
        return true;
    }

    //check whether a rationale should be shown for any permission
    public boolean checkRationablePermission(Map<String, Integer> obj) {
        // Returns true on the first permission that still warrants a rationale; an empty map
        // returns false.
        for (Map.Entry<String, Integer> entry : obj.entrySet()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, entry.getKey())) {
                return true;
            }
        }
     return false;
    }

}
