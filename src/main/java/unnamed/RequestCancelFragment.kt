/*
 * Shows the details of a cancellation request for the document passed in the fragment arguments.
 * Once the view exists, a first background task loads the request and fills the labels. It then
 * starts a second task with the returned cancellation document id, which fills the amount and
 * hides the progress indicator. A menu action fetches the request as text, saves it as a PDF and
 * opens it in a viewer. Any failed step hides progress and shows a message dialog.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renteto.ibank.lexus.R
import com.renteto.isimplemobile.MyApplication
import com.renteto.isimplemobile.components.form.FormLabelControl
import com.renteto.isimplemobile.model.LastDocument
import java.io.File
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale

class RequestCancelFragment : Fragment(), DialogListener {

    companion object {
        private const val EXTRA_OBJECT = "EXTRA_OBJECT"
        /**
         * Stores the document as a Serializable under EXTRA_OBJECT, the same key onCreate reads
         * back.
         */
        fun newInstance(document: LastDocument): Fragment {
            val fragment = RequestCancelFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_OBJECT, document)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null when the arguments lack EXTRA_OBJECT; then the menu stays empty and the load runs
     * with a null id.
     */
    private var lastDocument: LastDocument? = null

    /**
     * The load tasks are created in onViewCreated and the PDF task only when its menu item is
     * picked, so any of them may be uninitialized when the fragment is destroyed.
     */
    private lateinit var canceledDocTask: CanceledDocumentTask
    private lateinit var earlyRepayDocTask: EarlyRepaymentTask
    private lateinit var pdfTask: StringsTask

    private lateinit var progressBar: ProgressView
    private lateinit var docNumberForm: FormLabelControl
    private lateinit var docDateForm: FormLabelControl
    private lateinit var docCancelTypeForm: FormLabelControl
    private lateinit var docCancelDateForm: FormLabelControl
    private lateinit var docCancelAmountFrom: FormLabelControl
    private lateinit var docCauseForm: FormLabelControl

    override fun getTitle(): String {
        return getString(R.string.form_requests_details_cancel_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar = ActivityHost(requireContext() as android.app.Activity, false)

        val args = arguments
        if (args != null) {
            if (args.containsKey(EXTRA_OBJECT)) {
                lastDocument = args.get(EXTRA_OBJECT) as LastDocument
            }
        }
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each isInitialized check skips a task that was never created; cancel(true) is requested
        // only for existing ones.
        if (this::canceledDocTask.isInitialized) canceledDocTask.cancel(true)
        if (this::earlyRepayDocTask.isInitialized) earlyRepayDocTask.cancel(true)
        if (this::pdfTask.isInitialized) pdfTask.cancel(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The early-repayment task must be assigned before the first task executes, because the
        // first task's success callback starts it.
        canceledDocTask = createCanceledDocTask()
        earlyRepayDocTask = createEarlyRepayTask()
        // Progress stays visible until the second task succeeds or an error is shown.
        progressBar.showProgress()
        canceledDocTask.execute(lastDocument?.id)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first removes any items already in the menu, so only the PDF action can appear,
        // and only when a document is present.
        menu.clear()
        if (lastDocument != null) {
            inflater.inflate(R.menu.menu_early_paymement_request, menu)
        }
    }

    /**
     * Runs before onViewCreated, so every label is bound before any load callback writes to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_request_cancel, container, false)
        docNumberForm = root.findViewById(R.id.fragment_request_cancel_doc_number)!!
        docDateForm = root.findViewById(R.id.fragment_request_cancel_date)!!
        docCancelTypeForm = root.findViewById(R.id.fragment_request_cancel_doc_type)!!
        docCancelDateForm = root.findViewById(R.id.fragment_request_cancel_doc_date)!!
        docCancelAmountFrom = root.findViewById(R.id.fragment_request_cancel_doc_amount)!!
        docCauseForm = root.findViewById(R.id.fragment_request_cancel_cause)!!
        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_load_pdf) {
            pdfTask = createPdfTask()
            // Each selection creates and runs a new task, replacing the reference that onDestroy
            // cancels.
            pdfTask.execute(arrayOf(lastDocument?.id.toString()))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Without a message, a generic "failed to load information" text is shown
    private fun showError(text: String = "Не удалось загрузить информацию") {
        // Progress is hidden before the dialog appears; the dialog goes to the child fragment
        // manager under this fragment's tag.
        progressBar.hideProgress()
        BlockingReasonDialogFactory.createWithMessage(text).show(childFragmentManager, tag)
    }

    private fun createCanceledDocTask(): CanceledDocumentTask {
        return CanceledDocumentTask(MyApplication.getInstance().createRequest(), PushDeviceService(),
                { result ->
                    if (result.isSuccess && result.result != null) {
                        docNumberForm.value = result.result.docNumber
                        // Both dates use day, month and four-digit year separated by dots, in the
                        // default locale.
                        docDateForm.value = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                                .format(result.result.docDate)
                        docCancelTypeForm.value = result.result.cancelDocName
                        docCancelDateForm.value = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                                .format(result.result.cancelDocDate)
                        docCauseForm.value = result.result.cause

                        // The second request starts only on success, keyed by the cancellation
                        // document id from this result; on failure the amount label is never
                        // filled.
                        earlyRepayDocTask.execute(result.result.cancelDocId)
                    } else {
                        // Without a message on the result, the default text is used.
                        if (result.message == null) {
                            showError()
                        } else showError(result.message)

                    }
                })
    }

    private fun createEarlyRepayTask(): EarlyRepaymentTask {
        return EarlyRepaymentTask(MyApplication.getInstance().createRequest(), PushDeviceService(),
                { result ->
                    if (result.isSuccess && result.result != null) {
                        // Only this step hides progress on success, so the indicator covers both
                        // chained requests.
                        docCancelAmountFrom.value = result.result.amountAll.toString()
                        progressBar.hideProgress()
                    } else {
                        if (result.message == null) {
                            showError()
                        } else showError(result.message)
                    }
                })
    }

    private fun createPdfTask(): StringsTask {
        return StringsTask(MyApplication.getInstance().createRequest(), ActivityHost(requireContext() as android.app.Activity),
                { result ->
                    if (result.isSuccess && result.result != null) {
                        val pdfText: String = result.result
                        // The response arrives as a String, so it is encoded back into bytes with
                        // the windows-1250 charset before writing.
                        val cp1250 = Charset.forName("windows-1250")
                        val byteArray = pdfText.toByteArray(cp1250)
                        savePdf(byteArray)
                    } else {
                        if (result.message == null) {
                            showError()
                        } else showError(result.message)
                    }
                })
    }

    private fun savePdf(bytes: ByteArray) {
        try {
            // The name is Request_cancel_ plus the document id, with a pdf extension; a null file
            // means nothing is opened.
            val file = DownloadsFileSaver.saveFile(bytes, "Request_cancel_" + lastDocument?.id.toString(), "pdf")
            if (file != null) {
                openPdf(file)
            }
        } catch (e: Exception) {
            // Failures from saving or opening end here, including startActivity throwing when no
            // viewer activity exists.
            showError(e.message.toString())
        }

    }

    private fun openPdf(file: File) {
        val pdfOpeningIntent = Intent(Intent.ACTION_VIEW)
        val fileUri = Uri.fromFile(file)
        pdfOpeningIntent.setDataAndType(fileUri, "application/pdf")
        // NO_HISTORY keeps the viewer activity off the back stack once the user leaves it.
        pdfOpeningIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        startActivity(pdfOpeningIntent)
    }
}
