/*
 * Displays a PDF shipped in the app's assets with the PDFView library, optionally restricted to
 * some pages, and offers a back button that pops the fragment back stack. Arguments must be set
 * with at least FILE_NAME_TAG. A load error is logged and replaced on screen by a fixed message.
 */
package app.account;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import oblavik.mathobac.R;

/**
 * Shows a PDF bundled with the app (FILE_NAME_TAG, PDF_PASSWORD_TAG), limited to PAGES_NUMBER_TAG
 * when given, under the title SECTION_NAME_TAG when given.
 */
public class OfflinePdfReaderFragment extends Fragment implements View.OnClickListener {
    public PDFView pdfView;
    public TextView messageText;

    public OfflinePdfReaderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_pdf_reader, container, false);
        view.findViewById(R.id.back_from_offline_pdf_reader).setOnClickListener(this);
        // Looked up before the loader starts, because the error listener below writes into it.
        messageText = view.findViewById(R.id.offline_pdf_message);
        pdfView = view.findViewById(R.id.offline_pdf_view);

        TextView sectionText = view.findViewById(R.id.offline_pdf_section_name);
        String sectionName = getArguments().getString("SECTION_NAME_TAG");
        // With no section name, the title view is removed from the layout rather than left blank.
        if (sectionName != null)
            sectionText.setText(sectionName);
        else
            sectionText.setVisibility(View.GONE);

        PDFView.Configurator configurator = pdfView.fromAsset(getArguments().getString("FILE_NAME_TAG"));
        int[] pages = getArguments().getIntArray("PAGES_NUMBER_TAG");
        // Without PAGES_NUMBER_TAG, the configurator keeps its default and shows the whole file.
        if (pages != null)
            configurator.pages(pages);
        // A missing PDF_PASSWORD_TAG gives null here, since Bundle.getString returns null for
        // absent keys.
        configurator.password(getArguments().getString("PDF_PASSWORD_TAG"))
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e("ERR", OfflinePdfReaderFragment.class.getName() + "\n" + Log.getStackTraceString(t));
                        messageText.setText("Désolé, impossible d'afficher ce document.");
                        messageText.setVisibility(View.VISIBLE);
                    }
                })
                .load();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Returns to the screen that was below this one on the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
