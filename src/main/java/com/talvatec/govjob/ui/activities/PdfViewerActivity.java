/*
 * Renders every page of a PDF into its own ImageView, stacked in the R.id.pdv container while the
 * screen is created, using the PdfBox Android port. open starts the screen with the file path
 * under KEY_PATH; that key and the path field it renders from come from FileViewerActivity, and
 * getMimeType gives it the PDF type.
 */
package com.talvatec.govjob.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvatec.govjob.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded PDF as one image per page, rendered in onCreate.
 */
public class PdfViewerActivity extends FileViewerActivity {
    private static final String TAG = PdfViewerActivity.class.getSimpleName();

    public static void open(Context context, String path) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra(KEY_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        LinearLayout pages = findViewById(R.id.pdv);
        // PdfBox needs its resource loader set up with a context before any document is loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        // try-with-resources closes the document once every page is a bitmap; the bitmaps stay in
        // their views.
        try (PDDocument doc = PDDocument.load(new File(path))) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                ImageView page = new ImageView(this);
                // With full width and wrap-content height, adjusting bounds gives each page a
                // height that keeps the bitmap's aspect ratio.
                page.setAdjustViewBounds(true);
                page.setImageBitmap(renderer.renderImage(i));
                pages.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (IOException e) {
            // Pages rendered before a failure stay on screen; the error is logged with the path
            // and a toast tells the user.
            Log.e(TAG, "cannot render " + path, e);
            Toast.makeText(this, "Cannot open the PDF", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String getMimeType() {
        return "application/pdf";
    }
}
