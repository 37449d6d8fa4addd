/*
 * Retailer screen that points the camera at a coupon code: ButterKnife injects the scanner view,
 * CodeScanner reads from it, and each decoded text is shown in a dialog as "Coupon Value : X %",
 * the same wording GenerateQRCode uses. The camera preview runs only from onResume to onPause.
 */
package com.zaltavex.adapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.zaltavex.adapp.R;

/**
 * The retailer scans a customer's coupon QR code and sees the coupon's value.
 */
public class QRScanner extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.scanner_view)
    CodeScannerView scannerView;
    private CodeScanner codeScanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_scanner, container, false);
        // Binding must come first, because scannerView is null until ButterKnife fills it and
        // CodeScanner needs it.
        unbinder = ButterKnife.bind(this, view);
        getActivity().setTitle("Scan QR");
        codeScanner = new CodeScanner(getActivity(), scannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull Result result) {
                // The null listener lets Ok simply close the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setPositiveButton("Ok", null).create();
                alertDialog.setTitle("Message");
                alertDialog.setMessage("Coupon Value : " + result.getText() + " %");
                alertDialog.show();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }

    @Override
    public void onPause() {
        // The camera is freed on every pause, and onResume starts the preview again.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the injected view so it is not held after the view is destroyed.
        unbinder.unbind();
    }
}
