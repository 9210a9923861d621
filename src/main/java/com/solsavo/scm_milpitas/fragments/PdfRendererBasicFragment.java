/*
 * Renders the PDF file cacheDir/download.pdf one page at a time into a screen-wide bitmap. onStart
 * opens the file and a PdfRenderer and shows the page at pageIndex. onStop closes the page, the
 * renderer and the file descriptor again. pageIndex is kept across a stop and start, so reopening
 * the screen returns to the same page. Previous and next clicks go through showPage, which is the
 * only place that opens a page and changes pageIndex.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows, one page at a time, the PDF that the bill and message screens download to
 * cacheDir/download.pdf before they open this fragment (API 21 and later). Previous and next
 * buttons turn the pages. The "PDFutility" argument is true when the utility bill screen opened it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PdfRendererBasicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The file every downloader in the app writes to.
     */
    public static final String PDF_FILE_NAME = "download.pdf";

    boolean isUtilityBill = false;
    ImageView iv_pdfpage;
    Button btn_previous, btn_next;
    TextView tv_pageindex, tv_nopdf;

    /**
     * These three handles live only from onStart to onStop, and closeRenderer releases them in
     * page, renderer, descriptor order.
     */
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page currentPage;
    /**
     * Not reset in onStop, so the page shown last is the one shown after a restart; it is 0 on the
     * first start.
     */
    private int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_pdf_renderer_basic);
        setDefaultVariables();
        try {
            Bundle args = getArguments();
            if (args != null) {
                // The flag stays false when the argument is missing.
                isUtilityBill = args.getBoolean("PDFutility", false);
            }
            iv_pdfpage = (ImageView) mainView.findViewById(R.id.iv_pdfpage);
            btn_previous = (Button) mainView.findViewById(R.id.btn_previous);
            btn_next = (Button) mainView.findViewById(R.id.btn_next);
            tv_pageindex = (TextView) mainView.findViewById(R.id.tv_pageindex);
            tv_nopdf = (TextView) mainView.findViewById(R.id.tv_nopdf);
            btn_previous.setOnClickListener(this);
            btn_next.setOnClickListener(this);
            btn_previous.setText(DBNew.getLabelText(getString(R.string.Pdf_Previous), languageCode));
            btn_next.setText(DBNew.getLabelText(getString(R.string.Pdf_Next), languageCode));
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The renderer is reopened on every start because onStop closes it.
            openRenderer();
            showPage(pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
            // No readable file: say so instead of an empty page.
            iv_pdfpage.setVisibility(View.GONE);
            btn_previous.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
            tv_pageindex.setVisibility(View.GONE);
            tv_nopdf.setVisibility(View.VISIBLE);
            tv_nopdf.setText(DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    }

    @Override
    public void onStop() {
        try {
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    private void openRenderer() throws IOException {
        File file = new File(getActivity().getCacheDir(), PDF_FILE_NAME);
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        pdfRenderer = new PdfRenderer(fileDescriptor);
    }

    private void closeRenderer() throws IOException {
        // The open page must be closed before the renderer, because PdfRenderer refuses to close
        // while a page is open.
        if (currentPage != null) {
            currentPage.close();
            currentPage = null;
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
            // Nulling each handle lets closeRenderer run twice without harm. It also makes
            // showPage ignore page turns after a stop.
            pdfRenderer = null;
        }
        if (fileDescriptor != null) {
            fileDescriptor.close();
            fileDescriptor = null;
        }
    }

    /**
     * Renders the page at index (0-based) into the image at screen width and updates the page
     * label and buttons.
     */
    private void showPage(int index) {
        // Out-of-range turns do nothing. For example, previous on page 0 calls showPage(-1), and
        // next on the last page asks for an index equal to the page count.
        if (pdfRenderer == null || pdfRenderer.getPageCount() <= index || index < 0) {
            return;
        }
        // PdfRenderer allows only one open page at a time, so the old page is closed before
        // openPage.
        if (currentPage != null) {
            currentPage.close();
        }
        currentPage = pdfRenderer.openPage(index);
        pageIndex = index;
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps the page's aspect ratio. A 612x792 page on a 1080-pixel-wide screen gives
        // 1080*792/612 = 1397 in integer division. The Math.max guards keep a zero page width from
        // dividing by zero and keep the bitmap height at least 1.
        int height = Math.max(1, width * currentPage.getHeight() / Math.max(1, currentPage.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // render draws only the page content, so the bitmap is cleared to white first to keep
        // blank areas from staying transparent.
        bitmap.eraseColor(Color.WHITE);
        // With a null clip and a null transform, the whole page is scaled to fill the bitmap.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        iv_pdfpage.setImageBitmap(bitmap);

        int pageCount = pdfRenderer.getPageCount();
        // The label is 1-based: index 1 of a 5-page file reads "2 / 5".
        tv_pageindex.setText((index + 1) + " / " + pageCount);
        // Disabling the buttons at either end matches the bounds check in showPage.
        btn_previous.setEnabled(index > 0);
        btn_next.setEnabled(index + 1 < pageCount);
    }

    @Override
    public void onClick(View v) {
        try {
            // The clicked view is matched by identity against the two buttons.
            if (v == btn_previous) {
                showPage(pageIndex - 1);
            } else if (v == btn_next) {
                showPage(pageIndex + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
