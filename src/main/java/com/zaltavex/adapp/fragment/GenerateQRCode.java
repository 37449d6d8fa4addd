/*
 * Draws a coupon's discount amount as a 300 by 300 QR code inside a dialog and also writes the
 * amount out as text. QRScanner decodes the same string and shows it in the same words.
 */
package com.zaltavex.adapp.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaltavex.adapp.R;

/**
 * Shows a bought coupon as a QR code of its "DiscountAmount", for the retailer to scan.
 */
public class GenerateQRCode extends DialogFragment {

    /**
     * Side of the square bitmap in pixels; the pixel array below holds SIZE * SIZE = 90000
     * entries.
     */
    private static final int SIZE = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generate_qr_code, container, false);
        String amount = getArguments().getString("DiscountAmount");
        ((TextView) view.findViewById(R.id.discount_amount)).setText("Coupon Value : " + amount + " %");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(amount, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            // BitMatrix is read as (x, y) while the array is row-major, so pixel (5, 2) lands at 2
            // * 300 + 5 = 605.
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            ((ImageView) view.findViewById(R.id.qr_image)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return view;
    }
}
