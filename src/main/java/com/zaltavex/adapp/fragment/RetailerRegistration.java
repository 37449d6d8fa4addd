/*
 * Registers the current Parse user as a retailer. It loads categories from the Category class into
 * a spinner, validates the form and saves a Retailers object. Then it either starts a PayPal
 * payment for the chosen plan, or skips payment when MainActivity.startRetailerRegistration is
 * false. After a successful payment, the same object gets the payment details. On both paths
 * changeUserType sets the user's UserTypeId to 2, increments the category's RetailerCount and
 * swaps in RetailerUpdateAd. State flows through fields: parseObject is created in doRegister and
 * reused in submitToServer, and the static plan position and category id are set by spinner
 * listeners and read later.
 */
package com.zaltavex.adapp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zaltavex.adapp.MainActivity;
import com.zaltavex.adapp.R;
import com.zaltavex.adapp.models.PayPalModel;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;

public class RetailerRegistration extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.no_of_Ad_pages)
    MaterialSpinner no_of_Ad_pages;
    @BindView(R.id.category)
    MaterialSpinner category;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.website)
    EditText website;
    @BindView(R.id.registerButton)
    Button registerButton;
    private ProgressDialog progressDialog;
    /**
     * -1 means no category picked, and checkValidation rejects it. Because the field is static it
     * outlives the fragment, so initialize resets it.
     */
    private static int selectedCategoryId = -1;

    private static final String TAG = "paymentExample";
    /**
     * Static and shared by the service start and the payment intent, so both use the same
     * environment and client id.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK)
            .clientId(MainActivity.clientId);
    /**
     * Index into items. 0 is the "Select Plan" placeholder, and 1 to 3 are the paid plans read by
     * makePayment and submitToServer.
     */
    private static int positionOfPlanSelected;
    /**
     * The leading number of each label is parsed as the paid amount in submitToServer, so labels
     * must keep the "<number> Ad Pages" form.
     */
    private static String [] items=new String[4];
    private ParseObject parseObject;
    /**
     * Parallel to the category spinner's items. Entry i is the CategoryId of spinner position i.
     */
    private int [] categoryId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.retailer_registration, container, false);
        // Binding must come before initialize, which uses the bound views immediately.
        unbinder=ButterKnife.bind(this,view);
        initialize();
        return view;
    }

    private void initialize() {
        getActivity().setTitle("Retailer Registration");
        selectedCategoryId=-1;
        progressDialog=new ProgressDialog(getContext());
        // Hidden until a paid plan is chosen. The plan listener or the no-payment branch below
        // makes it visible.
        registerButton.setVisibility(View.GONE);
        startPaypalService();
        items[0]="Select Plan";
        items[1]="10 Ad Pages";
        items[2]="20 Ad Pages";
        items[3]="40 Ad Pages";
        no_of_Ad_pages.setItems(items);
        // Position 0 hides the button, while positions 1 to 3 show it with the matching price, for
        // example position 2 gives "Register & Pay $20".
        no_of_Ad_pages.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                positionOfPlanSelected=position;
                if (position==0){
                    registerButton.setVisibility(View.GONE);
                }else if (position==1){
                    registerButton.setText("Register & Pay $10");
                    registerButton.setVisibility(View.VISIBLE);
                }else if (position==2){
                    registerButton.setText("Register & Pay $20");
                    registerButton.setVisibility(View.VISIBLE);
                }else if (position==3){
                    registerButton.setText("Register & Pay $40");
                    registerButton.setVisibility(View.VISIBLE);
                }
            }
        });
        category.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Maps the spinner position to the CategoryId stored by getCategory. Example:
                // position 1 with categoryId {4, 7} gives 7.
                selectedCategoryId=categoryId[position];
            }
        });
        // When payment is not required, the plan spinner is hidden and the button shows a plain
        // Register label. doRegister then records the "10 Ad Pages" plan and skips PayPal.
        if (!MainActivity.startRetailerRegistration){
            no_of_Ad_pages.setVisibility(View.GONE);
            registerButton.setText("Register");
            registerButton.setVisibility(View.VISIBLE);
        }

        // Starts the category load. Its progress dialog blocks input until the list arrives.
        getCategory();
    }

    @OnClick(R.id.registerButton)
    public void onViewClicked() {
        if (checkValidation()){
            doRegister();
        }
    }


    /**
     * Saves the Retailers record first with unpaid placeholder values, then branches on the
     * payment flag inside the save callback.
     */
    private void doRegister(){
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        parseObject=new ParseObject("Retailers");
        parseObject.put("UserId", ParseUser.getCurrentUser().getObjectId());
        parseObject.put("ShopName",name.getText().toString());
        // Keeps only digits before parsing, so "+1 (555) 010-2030" is stored as 15550102030.
        parseObject.put("ShopMobile",Long.parseLong(phone.getText().toString().replaceAll("[^0-9]", "")));
        parseObject.put("ShopEmail",email.getText().toString());
        if (!TextUtils.isEmpty(website.getText().toString())){
            parseObject.put("ShopWebsite",website.getText().toString());
        }else {
            parseObject.put("ShopWebsite","");
        }
        if (MainActivity.startRetailerRegistration){
            // Stores the visible plan label, for example "20 Ad Pages".
            parseObject.put("ShopSelectedPlan",no_of_Ad_pages.getText().toString());
        }else {
            parseObject.put("ShopSelectedPlan","10 Ad Pages");
        }
        // Placeholders that submitToServer overwrites on the same object after a confirmed
        // payment.
        parseObject.put("IsPaid",false);
        parseObject.put("PaidAmount",0);
        parseObject.put("TransactionId","");
        parseObject.put("CategoryId",selectedCategoryId);
        parseObject.saveInBackground(new SaveCallback() {
            public void done(ParseException e) {
                if (e == null) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                    if (MainActivity.startRetailerRegistration){
                        // The dialog was already dismissed above, so the PayPal activity opens
                        // over an unblocked screen.
                        makePayment();
                    }else if (!MainActivity.startRetailerRegistration){
                        changeUserType();
                    }
                } else {
                    progressDialog.hide();
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getContext(),"Registration Fail !",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Turns the plan position into the price string passed to PayPal: 1 gives "10", 2 gives "20"
     * and 3 gives "40".
     */
    private void makePayment() {
        String amount=null;
        if (positionOfPlanSelected==1){
            amount="10";
        }
        if (positionOfPlanSelected==2){
            amount="20";
        }
        if (positionOfPlanSelected==3){
            amount="40";
        }
        onBuyPressed(amount);
    }

    /**
     * Checks fields in order and stops at the first failure, so only that field shows an error.
     * The website field is optional and is never checked.
     */
    private boolean checkValidation() {
        if (TextUtils.isEmpty(name.getText().toString())){
            name.setError("Can not blank");
            return false;
        }
        if (TextUtils.isEmpty(phone.getText().toString())){
            phone.setError("Can not blank");
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())){
            email.setError("Can not blank");
            return false;
        }
        if (selectedCategoryId==-1){
            category.setError("Select Category");
            return false;
        }
        return true;
    }

    /**
     * Builds a USD sale payment for the given amount and opens the SDK's PaymentActivity. The
     * result comes back to onActivityResult with request code 0.
     */
    public void onBuyPressed(String amount) {
        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(amount), "USD", "sample item",
                PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(getContext(), PaymentActivity.class);

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        startActivityForResult(intent, 0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a confirmation leads to submitToServer. Cancel and invalid-extras
        // results show an error toast.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    Log.i(TAG, confirm.toJSONObject().toString(4));
                    // Gson maps the confirmation JSON onto PayPalModel, whose response id and
                    // state are stored in submitToServer. The 4-space indentation makes no
                    // difference to parsing.
                    PayPalModel payPalModel=new Gson().fromJson(confirm.toJSONObject().toString(4),PayPalModel.class);
                    submitToServer(payPalModel);
                } catch (JSONException e) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                    Log.e(TAG, "an extremely unlikely failure occurred: ", e);
                    Toast.makeText(getContext(),"Error Occured !",Toast.LENGTH_LONG).show();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            progressDialog.hide();
            progressDialog.dismiss();
            Log.i(TAG, "The user canceled.");
            Toast.makeText(getContext(),"Error Occured !",Toast.LENGTH_LONG).show();
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            progressDialog.hide();
            progressDialog.dismiss();
            Toast.makeText(getContext(),"Error Occured !",Toast.LENGTH_LONG).show();
            Log.i(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }
    }

    /**
     * Derives the paid amount from the plan label, for example items[2] = "20 Ad Pages" splits to
     * "20" and gives 20. It then marks the existing record as paid.
     */
    private void submitToServer(PayPalModel payPalModel) {
        String [] str=items[positionOfPlanSelected].split(" ");
        int paidAmount=Integer.parseInt(str[0]);
        parseObject.put("IsPaid",true);
        parseObject.put("PaidAmount",paidAmount);
        parseObject.put("TransactionId", payPalModel.getResponse().getId());
        parseObject.put("TransactionStatus", payPalModel.getResponse().getState());
        // saveEventually lets Parse retry the save later if the device is offline. changeUserType
        // therefore runs without waiting for it.
        parseObject.saveEventually();
        changeUserType();
    }
    /**
     * Promotes the user to type 2 with a background save that is not awaited. It also hides the
     * registration menu, which requires the host to be MainActivity, then updates the category
     * count and switches screens.
     */
    private void changeUserType(){
        ParseUser user=ParseUser.getCurrentUser();
        user.put("UserTypeId",2);
        user.saveInBackground();
        ((MainActivity)getActivity()).hideRegistrationMenu();
        incrementCount();
        changeScreen();
        Toast.makeText(getContext(),"Payment Success !",Toast.LENGTH_LONG).show();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the Butter Knife bindings so the destroyed view's widgets are not held by this
        // fragment.
        unbinder.unbind();
    }

    /**
     * Replaces main_container with RetailerUpdateAd and adds the change to the back stack, so Back
     * returns here.
     */
    private void changeScreen() {
        RetailerUpdateAd retailerUpdateAd=new RetailerUpdateAd();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
        transaction.replace(R.id.main_container,retailerUpdateAd);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Used when categories cannot be loaded, because registration needs a category.
     */
    private void changeToHomeScreen(){
        HomeFragment homeFragment=new HomeFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
        transaction.replace(R.id.main_container,homeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Starts the PayPal service with the shared config while the form loads, before any payment is
     * launched.
     */
    private void startPaypalService(){
        Intent intent = new Intent(getContext(), PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        getActivity().startService(intent);
    }
    /**
     * Finds the first Category row with the selected CategoryId and increments its RetailerCount.
     * If the lookup fails, nothing happens.
     */
    private void incrementCount() {
        ParseQuery<ParseObject> parseQuery=ParseQuery.getQuery("Category");
        parseQuery.whereEqualTo("CategoryId",selectedCategoryId);
        parseQuery.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if (e==null){
                    // Parse's increment is applied as an atomic add on the server, so concurrent
                    // registrations do not overwrite each other's counts.
                    object.increment("RetailerCount");
                    object.saveInBackground();
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Loads every Category row. An empty result or an error sends the user home, otherwise it
     * fills the spinner labels and the parallel categoryId array.
     */
    private void getCategory(){
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        ParseQuery<ParseObject> parseQuery=ParseQuery.getQuery("Category");
        parseQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                progressDialog.dismiss();
                if (e==null){
                    if (list.size()==0){
                        changeToHomeScreen();
                        Toast.makeText(getContext(),"Error Occurred !",Toast.LENGTH_LONG).show();
                    }else {
                        // This local array hides the static plan-label field, so those labels stay
                        // untouched.
                        String [] items=new String[list.size()];
                        categoryId=new int[list.size()];
                        for (int i=0;i<list.size();i++){
                            items[i]=list.get(i).getString("CategoryName");
                            categoryId[i]=list.get(i).getInt("CategoryId");
                        }
                        category.setItems(items);
                    }
                }else {
                    changeToHomeScreen();
                    Toast.makeText(getContext(),"Error Occurred !",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
