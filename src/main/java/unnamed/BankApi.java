/*
 * Turns the bank's HTTP endpoints into typed Java calls. Each public method builds a relative Uri
 * from a path and query parameters and chooses an HTTP method and an auth level. It then passes a
 * response handler to the inherited executeRequest (no body) or sendJsonRequest (JSON body). Plain
 * models are read by GsonParser; private static helpers and the two nested parsers handle bodies
 * that may hold an array or a single object, or that need custom adapters. Parsed accounts and
 * credits are then sorted, credit currencies are mapped from numeric codes, and closed credits are
 * filtered by a stored preference. The demoMode flag makes several methods return canned data
 * instead of, or in addition to, server data.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.api.gsonadapter.DoubleTypeAdapter;
import com.renteto.isimplemobile.api.json.gson.BankBranchTypeAdapter;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;
import com.renteto.isimplemobile.model.CanceledDocumentModel;
import com.renteto.isimplemobile.model.ChangePasswordConfirmationResult;
import com.renteto.isimplemobile.model.ChangePasswordModel;
import com.renteto.isimplemobile.model.ChatProperties;
import com.renteto.isimplemobile.model.ClientInfo;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.CreditCustom;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.EarlyRepaymentDocument;
import com.renteto.isimplemobile.model.KoronaPay;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.PasswordData;
import com.renteto.isimplemobile.model.PayInfo;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.PullBankModel;
import com.renteto.isimplemobile.model.SbpClientInfo2Model;
import com.renteto.isimplemobile.model.SbpMaxPaymentAmount;
import com.renteto.isimplemobile.model.SbpMember;
import com.renteto.isimplemobile.model.SbpPullBanksModel;
import com.renteto.isimplemobile.model.SbpSetDefaultBankCreateModel;
import com.renteto.isimplemobile.model.SbpSetDefaultBankIdDocument;
import com.renteto.isimplemobile.model.SbpTransferPullModel;
import com.renteto.isimplemobile.model.SelfRegistration;
import com.renteto.isimplemobile.model.SystemServices;
import com.renteto.isimplemobile.model.app.PasswordConfirmationData;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;
import com.renteto.isimplemobile.model.transferbyphone.SbpAgreeModel;
import com.renteto.isimplemobile.model.transferbyphone.SbpClientInfo;
import com.renteto.isimplemobile.model.transferbyphone.SbpTerrorCheck;
import com.renteto.isimplemobile.model.transferbyphone.SbpTransferByPhoneModel;
import com.renteto.isimplemobile.model.transferrur.DocumentModel;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;
import com.renteto.isimplemobile.tasks.LexusCancelParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BankApi extends ApiClient {

    /**
     * When true, getPaymentSchedule, getPasswordPolicy and the four self-registration methods
     * answer locally without any request. getCreditContracts still calls the server and appends
     * two sample credits to its answer.
     */
    private boolean demoMode = false;

    /**
     * Forwards the host and both callbacks to ApiClient unchanged; apart from demoMode this class
     * keeps no state of its own.
     */
    public BankApi(String apiHost, Callback onUnauthorized, Callback onForcedUpdate) {
        super(apiHost, onUnauthorized, onForcedUpdate);
    }

    /**
     * Negating Date.compareTo puts the later open date first: when o1 opened after o2, compareTo
     * gives 1, the negation gives -1, and o1 sorts ahead. A null open date throws
     * NullPointerException on either side, since Date.compareTo dereferences its argument.
     */
    private static int compareCreditsByOpenDate(Credit o1, Credit o2) {
        Date foo = o1.getOpenDate();
        Date bar = o2.getOpenDate();

        //сортируем в обратном порядке
        return -foo.compareTo(bar);
    }

    /**
     * Each account maps to 0 when its currency is exactly "RUR" and to 1 otherwise, null included.
     * So RUR against USD compares 0 with 1, gives -1 and puts the RUR account first. Two RUR or
     * two non-RUR accounts tie at 0 and fall through to the negated begin-date comparison, which
     * puts the newest account first.
     */
    private static int compareAccountsByCurrency(Account o1, Account o2) {
        int foo = Integer.valueOf(!"RUR".equals(o1.getCurrency()) ? 1 : 0).compareTo(!"RUR".equals(o2.getCurrency()) ? 1 : 0);
        if (foo == 0) {
            foo = -o1.getBeginDate().compareTo(o2.getBeginDate());
        }
        return foo;
    }

    /**
     * Accepts either a JSON array of branches or a single branch object and returns a mutable
     * ArrayList in both cases; a single object becomes a one-element list.
     */
    private static List<BankBranch> parseBankBranches(String response) {
        // DoubleTypeAdapter is registered for both the boxed Double and the primitive double type,
        // so branch fields of either form are read through it; BankBranchType values go through
        // BankBranchTypeAdapter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BankBranchType.class, new BankBranchTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Double.TYPE, new DoubleTypeAdapter())
                .create();
        JsonParser parser = new JsonParser();
        JsonElement json = parser.parse(response);
        List<BankBranch> bankBranches = new ArrayList<>();
        if (json.isJsonArray()) {
            bankBranches.addAll(Arrays.asList((BankBranch[]) gson.fromJson(json, BankBranch[].class)));
        } else {
            BankBranch branch = gson.fromJson(json, BankBranch.class);
            bankBranches.add(branch);
        }
        return bankBranches;
    }

    /**
     * Unwraps the document from the single fixed key of the response object. When that key is
     * absent, an empty CanceledDocumentModel is returned rather than null. A body that is not a
     * JSON object makes getAsJsonObject throw IllegalStateException.
     */
    private static CanceledDocumentModel parseCancelRequestDocument(String response) {
        JsonElement cancelRequestDocument = new JsonParser()
                .parse(response).getAsJsonObject()
                .get("cancelRequestToyotaDocument");
        if (cancelRequestDocument != null) {
            return new Gson().fromJson(cancelRequestDocument, CanceledDocumentModel.class);
        }
        return new CanceledDocumentModel();
    }

    /**
     * Reads the "docSettings" member through DocumentSettingAdapter, which is registered for the
     * array type. The array is copied into a fresh ArrayList so callers can add or remove entries.
     * A response without that member yields an empty list, and a non-object body throws
     * IllegalStateException.
     */
    private static List<DocumentSetting> parseDocumentSettings2(String response) {
        JsonParser parser = new JsonParser();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter())
                .create();
        JsonElement jsonElement = parser.parse(response).getAsJsonObject().get("docSettings");
        if (jsonElement != null) {
            return new ArrayList<>(Arrays.asList(gson.fromJson(jsonElement, DocumentSetting[].class)));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same unwrapping as parseCancelRequestDocument, but with the credit-close document key: a
     * missing key gives an empty EarlyRepaymentDocument rather than null.
     */
    private static EarlyRepaymentDocument parseEarlyRepaymentDocument(String response) {
        JsonElement cancelRequestDocument = new JsonParser().parse(response).getAsJsonObject().get("closeCredToyotaDocument");
        if (cancelRequestDocument != null) {
            return new Gson().fromJson(cancelRequestDocument, EarlyRepaymentDocument.class);
        }
        return new EarlyRepaymentDocument();
    }

    /**
     * Same parsing as parseDocumentSettings2, applied to the credit-close setup response; an
     * absent "docSettings" gives an empty mutable list.
     */
    private static List<DocumentSetting> parseCreditCloseSettings(String response) {
        JsonParser parser = new JsonParser();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter())
                .create();
        JsonElement jsonElement = parser.parse(response).getAsJsonObject().get("docSettings");
        if (jsonElement != null) {
            return new ArrayList<>(Arrays.asList(gson.fromJson(jsonElement, DocumentSetting[].class)));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * The response must be a top-level JSON array. Arrays.asList returns a fixed-size view of it,
     * so add or remove on the returned list throws UnsupportedOperationException.
     */
    private static List<SbpMember> parseSbpMembers(String response) {
        SbpMember[] sbpMembers = new Gson().fromJson(response, SbpMember[].class);
        return Arrays.asList(sbpMembers);
    }

    /**
     * Same parsing as parseSbpMembers, used for the unfiltered public member list; the returned
     * list is also fixed-size.
     */
    private static List<SbpMember> parseSbpMemberList(String response) {
        SbpMember[] sbpMembers = new Gson().fromJson(response, SbpMember[].class);
        return Arrays.asList(sbpMembers);
    }

    /**
     * Returns the "amount" member of the response object as a Float. It returns null when the body
     * is null or empty, or when the object has no "amount". getAsFloat also converts a string
     * primitive, so both {"amount": 12.5} and {"amount": "12.5"} give 12.5f.
     */
    private static Float parseCommissionAmount(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
        if (jsonObject.has("amount")) {
            JsonElement amount = jsonObject.get("amount");
            return amount.getAsFloat();
        }
        return null;
    }

    /**
     * Maps a numeric currency code to the letter code the app uses: "840" becomes USD and "978"
     * EUR. "810", "643" and every unlisted code fall through to RUR. A null code makes the String
     * switch throw NullPointerException.
     */
    private String mapCurrencyCode(String code) {
        switch (code) {
            case "810":
                return "RUR";
            case "840":
                return "USD";
            case "978":
                return "EUR";
            case "643":
            default:
                return "RUR";
        }
    }

    /**
     * Fetches all products and passes the stored show-blocked preference as with_blocked. It sorts
     * accounts with rouble accounts first, then swaps in the credit list from getCreditContracts,
     * which is already sorted, currency-mapped and filtered.
     */
    public Products getProducts2() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/product")
                .appendQueryParameter("sync", "true")
                .appendQueryParameter("with_blocked", String.valueOf(MyApplication.getInstance().getPreferences().isShowBlocked()))
                .build();

        // ProductsResponseParser reads the whole body with ProductsDeserializer registered for
        // Products.
        Products products = executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new ProductsResponseParser());

        ArrayList<Account> accounts = products.getAccounts();
        Collections.sort(accounts, (o1, o2) -> BankApi.compareAccountsByCurrency(o1, o2));
        ArrayList<Credit> credits = new ArrayList<>();
        // A failing credit request must not lose the other products. Any exception from
        // getCreditContracts is swallowed, and the result then carries an empty credit list.
        try {
            credits = getCreditContracts().getCredits();
        } catch (Exception ignored) {
        }

        // Cards, deposits and bills pass through as parsed; only the accounts and credits slots
        // are reworked.
        return new Products(accounts, products.getCards(), credits, products.getDeposits(), products.getBills());
    }

    /**
     * A null type or any type other than ATM requests office type "01"; ATM requests "09". For
     * example, getBankBranches(BankBranchType.ATM) sends office_type=09.
     */
    public List<BankBranch> getBankBranches(BankBranchType type) {
        String office_type = "01";
        if (type != null) {
            switch (type) {
                case ATM:
                    office_type = "09";
                    break;
                default:
                    break;
            }
        }

        Uri uri = new Uri.Builder()
                .path("public/json")
                .appendQueryParameter("service", "atms")
                .appendQueryParameter("office_type", office_type)
                .build();

        // Public auth level, so no session is needed. The body may be a branch array or a single
        // branch, as parseBankBranches handles.
        return executeRequest(uri, HttpMethod.GET, AuthLevel.PUBLIC, response -> BankApi.parseBankBranches(response));
    }

    /**
     * Requests one cancel-request document by id from the ibankfl module.
     * parseCancelRequestDocument unwraps it and yields an empty model when the document key is
     * missing.
     */
    public CanceledDocumentModel getCancelRequestDocument(String id) {
        Uri uri = new Uri.Builder()
                .path("rest/personal/document/byid")
                .appendQueryParameter("doc_module", "ibankfl")
                .appendQueryParameter("doc_type", "request_cancel")
                .appendQueryParameter("doc_ids", id)
                .build();

        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, response -> BankApi.parseCancelRequestDocument(response));
    }

    /**
     * Converts the confirmation data to a JsonObject tree, serializes that tree as the POST body,
     * and parses the reply into ChangePasswordConfirmationResult with a plain Gson.
     */
    public ChangePasswordConfirmationResult confirmPasswordChange(PasswordConfirmationData confirmationData) {
        Gson gson = new Gson();
        JsonObject jsonBody = gson.toJsonTree(confirmationData).getAsJsonObject();
        String body = gson.toJson(jsonBody);
        Uri uri = new Uri.Builder()
                .path("rest/personal/userlogindata/passwd/change/confirm/v2")
                .build();

        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
                new GsonParser<>(new Gson(), ChangePasswordConfirmationResult.class));
    }

    /**
     * Plain GET whose whole body maps to ClientInfo with default Gson settings.
     */
    public ClientInfo getClientInfo() {
        Gson gson = new GsonBuilder().create();
        Uri uri = new Uri.Builder()
                .path("rest/personal/client_info")
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new GsonParser<>(gson, ClientInfo.class));
    }

    /**
     * Outside demo mode this is one GET keyed by the credit contract id. In demo mode a schedule
     * JSON is built locally and fed to the same PaymentScheduleParser, so demo data follows the
     * same parsing path as a server response.
     */
    public CreditPaymentData getPaymentSchedule(String creditContractId) {
        if (!demoMode) {
            Uri uri = new Uri.Builder()
                    .path("rest/personal/toyota/payment_schedule")
                    .appendQueryParameter("credit_contract_id", creditContractId)
                    .build();
            return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new PaymentScheduleParser());
        }
        //demo
        Calendar toCal = Calendar.getInstance();
        // The demo plan starts 30 months before the current month and moves forward one month per
        // entry.
        toCal.add(Calendar.MONTH, -30);
        // Only the date part of each plan entry comes from this format; the time of day is
        // appended as fixed text in the JSON.
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date;
        String json = "{\n" +
                "    \"detailScheduleList\": {\n" +
                "        \"amount\": \"18155.0136\",\n" +
                "        \"base\": \"1533575.5500\",\n" +
                "        \"baseInterval\": \"365\",\n" +
                "        \"calculationDateEnd\": \"2021-06-08T23:00:00.000\",\n" +
                "        \"calculationDateStart\": \"2021-05-11T23:00:00.000\",\n" +
                "        \"dayInterval\": \"29\",\n" +
                "        \"paymentId\": \"30025682221\",\n" +
                "        \"paymentStatusFlag\": \"1\",\n" +
                "        \"percentInfo\": \"14.9\"\n" +
                "    },\n" +
                "    \"notificationList\": {\n" +
                "        \"absErrorNtfId\": \"1\",\n" +
                "        \"absErrorNtfMessage\": \"bla\",\n" +
                "        \"creditContractId\": \"30001198100\"\n" +
                "    },\n" +
                "    \"planList\": [";
        // Builds 61 entries, i from 0 to 60. The 30 entries with i < 30 show a paid amount and a
        // zero rest. The remaining 31 show a zero amount and the full sum as rest. Entry 30 is
        // therefore dated in the current month.
        for (int i = 0; i <= 60; i++) {
            date = fromFormat.format(toCal.getTime());
            // The separator is left out for i == 0 so the planList array has no leading comma.
            json = json +
                    (i == 0 ? "" : ", ") +
                    "       {\n" +
                    "        \"actionType\": \"4\",\n" +
                    "        \"actualSubTotalAmount\": \"" + (i < 30 ? "35631.7100" : "0.0000") + "\",\n" +
                    "        \"amount\": \"" + (i < 30 ? "35631.7200" : "0.0000") + "\",\n" +
                    "        \"creditContractId\": \"30001198100\",\n" +
                    "        \"creditContractNumber\": \"RN-18\\/15865\",\n" +
                    "        \"dateEnd\": \"1900-01-01\",\n" +
                    "        \"dateStart\": \"1900-01-01\",\n" +
                    "        \"delinquencyFlag\": \"1\",\n" +
                    "        \"payDateEnd\": \"" + date + "T23:00:00.000\",\n" +
                    "        \"payDateStart\": \"" + date + "T23:00:00.000\",\n" +
                    "        \"paymentId\": \"30025682256\",\n" +
                    "        \"paymentStatusFlag\": \"0\",\n" +
                    "        \"rest\": \"" + (i < 30 ? "0.0000" : "35631.7200") + "\",\n" +
                    "        \"totalAmount\": \"616125.4700\"\n" +
                    "    }";
            // The calendar advances only after formatting, so entry i is dated i months after the
            // starting month.
            toCal.add(Calendar.MONTH, 1);
        }
        json += "   ],\n" +
                "    \"returnCode\": \"0\",\n" +
                "    \"returnStatus\": \"OK\"\n" +
                "}";
        // The finished text is parsed exactly as a server body would be; a malformed template
        // would fail here, not at the server.
        return new PaymentScheduleParser().handle(json);
    }

    /**
     * Posts the serialized document model and returns the id document of the created pull request.
     */
    public com.renteto.isimplemobile.model.IdDocument createSbpRequestPull(DocumentModel documentModel) {
        String body = new Gson().toJson(documentModel);
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_request_pull")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
                new GsonParser<>(new Gson(), com.renteto.isimplemobile.model.IdDocument.class));
    }

    /**
     * TransferProducts holds nested Products and settings arrays, so this Gson registers
     * ProductsDeserializer and DocumentSettingAdapter. The other four TransferProducts getters in
     * this class build the same Gson.
     */
    public TransferProducts getSbpRequestPullProducts() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_request_pull/info/products")
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter())
                .create();

        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED,
                new GsonParser<>(gson, TransferProducts.class));
    }

    /**
     * Setup response for the pull-request document, unwrapped by parseDocumentSettings2; a missing
     * "docSettings" yields an empty list.
     */
    public List<DocumentSetting> getSbpRequestPullSetup() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_request_pull/info/setup")
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED,
                response -> BankApi.parseDocumentSettings2(response));
    }

    /**
     * Looks up one credit-close document by id in the ibankfl module; a missing document key
     * yields an empty EarlyRepaymentDocument.
     */
    public EarlyRepaymentDocument getEarlyRepaymentDocument(String id) {
        Uri uri = new Uri.Builder()
                .path("rest/personal/document/byid")
                .appendQueryParameter("doc_module", "ibankfl")
                .appendQueryParameter("doc_type", "request_close_cred")
                .appendQueryParameter("doc_ids", id)
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, response -> BankApi.parseEarlyRepaymentDocument(response));
    }

    /**
     * Settings for the credit-close form, read from "docSettings" into a mutable list.
     */
    public List<DocumentSetting> getCreditCloseSetup() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/credit_contract/close/info/setup")
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, response -> BankApi.parseCreditCloseSettings(response));
    }

    /**
     * Plain GET parsed by a default Gson into the setup model.
     */
    public KoronaPay getKoronaPaySetup() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/setup/koronapay")
                .build();
        Gson gson = new Gson();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new GsonParser<>(gson, KoronaPay.class));
    }

    /**
     * Posts a list of document types and reads back recent documents of those types.
     * number_of_entries is always sent, while point_of_reference is added only when it is not
     * null.
     */
    public List<LastDocument> getLastDocuments(int numberOfEntries, String pointOfReference, boolean showCloseCredits, boolean showIncomingSbp, boolean showStatements) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.path("rest/personal/last_documents/doc_types");
        uriBuilder.appendQueryParameter("number_of_entries", String.valueOf(numberOfEntries));
        if (pointOfReference != null) {
            uriBuilder.appendQueryParameter("point_of_reference", pointOfReference);
        }
        JsonObject requestBody = new JsonObject();
        JsonArray docTypes = new JsonArray();
        ArrayList<String> docTypesList = new ArrayList<>();
        // Order of the docTypes array: statement requests (if showStatements), phone transfers,
        // incoming transfers (if showIncomingSbp), credit-close requests (if showCloseCredits),
        // then the two pull types. With all flags false it holds three entries; with all true,
        // six.
        if (showStatements) {
            docTypesList.add("doc_stmnt_req");
        }
        docTypesList.add("doc_sbp_transferbyphone");
        if (showIncomingSbp) {
            docTypesList.add("incoming_transfer_sbp");
        }
        if (showCloseCredits) {
            docTypesList.add("request_close_cred");
        }
        docTypesList.add("doc_sbp_transfer_pull");
        docTypesList.add("doc_sbp_request_pull");
        // Each type becomes an object {"docModule":"ibankfl","docType":<type>} in the docTypes
        // array.
        for (String docType : docTypesList) {
            JsonObject object = new JsonObject();
            object.addProperty("docModule", "ibankfl");
            object.addProperty("docType", docType);
            docTypes.add(object);
        }

        requestBody.add("docTypes", docTypes);

        return sendJsonRequest(uriBuilder.build(), new Gson().toJson(requestBody), HttpMethod.POST, AuthLevel.SECURED, new ResponseHandler<List<LastDocument>>() {
            @Override
            public List<LastDocument> handle(String response) {
                List<LastDocument> lastDocuments = new ArrayList<>();
                // An empty body or the literal text "null" gives an empty list instead of a parse
                // error.
                if (!TextUtils.isEmpty(response) && !response.equals("null")) {
                    JsonParser parser = new JsonParser();
                    Gson gson = new GsonBuilder()
                            .create();
                    // The response must be an object; a missing "lastDocument" key gives an empty
                    // list.
                    JsonElement initialArrayJson = parser.parse(response).getAsJsonObject().get("lastDocument");
                    // An array fills the list, and any other non-null value is read as one
                    // LastDocument, so a single document still comes back as a one-element list.
                    if (initialArrayJson != null && initialArrayJson.isJsonArray()) {
                        lastDocuments.addAll(Arrays.asList(gson.fromJson(initialArrayJson, LastDocument[].class)));
                    } else if (initialArrayJson != null) {
                        LastDocument lastDocument = gson.fromJson(initialArrayJson, LastDocument.class);
                        lastDocuments.add(lastDocument);
                    }
                }
                return lastDocuments;
            }
        });
    }

    /**
     * Posts the account id as {"accNumber": accId} and parses the reply into the operations model.
     */
    public com.renteto.isimplemobile.model.LastOps getLastOperations(String accId) {
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/acc_oper")
                .build();
        Gson gson = new Gson();
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("accNumber", accId);
        return sendJsonRequest(uri, gson.toJson(requestBody), HttpMethod.POST, AuthLevel.SECURED, new GsonParser<>(gson, com.renteto.isimplemobile.model.LastOps.class));
    }

    /**
     * Public member list filtered to the Me2MePull scenario and the sender role.
     * getSbpMembersPublic sends neither filter.
     */
    public List<SbpMember> getSbpMembers() {
        Uri uri = new Uri.Builder()
                .path("public/json")
                .appendQueryParameter("service", "sbp_members")
                .appendQueryParameter("scenarios", "Me2MePull")
                .appendQueryParameter("roleSender", "true")
                .build();

        return executeRequest(uri, HttpMethod.GET, AuthLevel.PUBLIC, response -> {
            return BankApi.parseSbpMembers(response);
        });
    }

    /**
     * In demo mode a fixed policy is returned without a request. It requires minimum length 1 and
     * digits, and requires no special characters, no mixed case or language, and no
     * simple-password check. It uses md5 with a fixed salt; the password data and the
     * simple-password list come from the base ChangePasswordModel.
     */
    public ChangePasswordModel getPasswordPolicy(SelfRegistration selfRegistration) {
        if (demoMode) {
            return new ChangePasswordModel() {
                @Override
                public String getHashPasswordAlg() {
                    return "md5";
                }

                @Override
                public String getPasswordAllowedSymbols() {
                    return "qwertyuio1234567!@#$%^&";
                }

                @Override
                public List<PasswordData> getPasswordDataList() {
                    return super.getPasswordDataList();
                }

                @Override
                public int getPasswordMinLength() {
                    return 1;
                }

                @Override
                public String getSaltPassword() {
                    return "mIqkKbPgJ\"L)_+wu";
                }

                @Override
                public List<String> getSimplePasswdList() {
                    return super.getSimplePasswdList();
                }

                @Override
                public boolean isNeedSimplePassCheck() {
                    return false;
                }

                @Override
                public boolean isUsePasswordDifferentLanguage() {
                    return false;
                }

                @Override
                public boolean isUsePasswordDifferentRegister() {
                    return false;
                }

                @Override
                public boolean isUsePasswordDigits() {
                    return true;
                }

                @Override
                public boolean isUsePasswordSpecChar() {
                    return false;
                }
            };
        }
        // Otherwise, the policy of the self-registration document named by id and client_uuid is
        // fetched as a public call without a session.
        Uri uri = new Uri.Builder()
                .path("rest/public/toyota/self_reg_cred_contract/login_password/info/politics")
                .appendQueryParameter("id", selfRegistration.getId())
                .appendQueryParameter("client_uuid", selfRegistration.getClientUuid())
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.PUBLIC, new GsonParser<>(new GsonBuilder().create(), ChangePasswordModel.class));
    }

    /**
     * providerId is sent under the accId parameter, and amount is passed on as the given text
     * without formatting.
     */
    public PayInfo getPayInfo(String providerId, String amount) {
        Gson gson = new GsonBuilder().create();
        Uri uri = new Uri.Builder()
                .path("rest/personal/pay_operator/pay_info")
                .appendQueryParameter("accId", providerId)
                .appendQueryParameter("amount", amount)
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new GsonParser<>(gson, PayInfo.class));
    }

    /**
     * Public GET read with default Gson settings, so no session is needed.
     */
    public ChatProperties getChatProperties2() {
        Gson gson = new GsonBuilder().create();
        Uri uri = new Uri.Builder()
                .path("rest/public/chat/property")
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.PUBLIC, new GsonParser<>(gson, ChatProperties.class));
    }

    public SbpAgreeModel getSbpConnectAgreement() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/connect_agree/check")
                .build();
        // Parses with the gson instance inherited from ApiClient rather than a fresh Gson, so any
        // adapters registered there apply.
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new GsonParser<>(gson, SbpAgreeModel.class));
    }

    public SbpClientInfo searchSbpClientByPhone(String phone) {
        // the phone is written as a JSON string literal so that quotes in it are escaped
        String body = "{\"recipientId\": " + new Gson().toJson(phone) + ",\"check\": true}";
        // Shares its endpoint with searchSbpClient; this form builds the body by hand and always
        // sets check to true.
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/searchClientByPhoneNumber")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<>(new Gson(), SbpClientInfo.class));
    }

    /**
     * Sends the whole model as the body, so the model's field names decide the JSON keys.
     */
    public SbpClientInfo searchSbpClient(SbpClientInfo2Model model) {
        String body = new Gson().toJson(model);
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/searchClientByPhoneNumber")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<>(new Gson(), SbpClientInfo.class));
    }

    public SbpClientInfo identifySbpClient() {
        // The body is an empty JSON object; the call carries no client data of its own.
        String body = "{}";
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/identify")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<>(new Gson(), SbpClientInfo.class));
    }

    public SbpMaxPaymentAmount getSbpMaxPaymentAmount(String accId) {
        // The account id is appended to the path itself, not sent as a query parameter.
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/sbp/document/transferbyphone/info/maxpayment/" + accId)
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new GsonParser<>(new Gson(), SbpMaxPaymentAmount.class));
    }

    /**
     * Same service as getSbpMembers but with no scenario or role filter; the result is a
     * fixed-size list.
     */
    public List<SbpMember> getSbpMembersPublic() {
        Uri uri = new Uri.Builder()
                .path("public/json")
                .appendQueryParameter("service", "sbp_members")
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.PUBLIC, response -> BankApi.parseSbpMemberList(response));
    }

    public SbpPullBanksModel getSbpPullBanks() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_set_pull_banks/info/banks")
                .build();
        // Read with the inherited gson instance rather than a new Gson.
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new GsonParser<>(gson, SbpPullBanksModel.class));
    }

    /**
     * Same Gson setup as getSbpRequestPullProducts, for the form that sets pull banks.
     */
    public TransferProducts getSbpSetBanksProducts() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_set_pull_banks/info/products")
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter())
                .create();

        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED,
                new GsonParser<>(gson, TransferProducts.class));
    }

    /**
     * Same Gson setup as the other product getters, for the transfer-pull form.
     */
    public TransferProducts getSbpTransferPullProducts() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_transfer_pull/info/products")
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter())
                .create();

        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED,
                new GsonParser<>(gson, TransferProducts.class));
    }

    public SbpTerrorCheck checkSbpTerror() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/sbp/check/terror")
                .build();

        // Parsed with the inherited gson instance, like the other calls that use the bare gson
        // name.
        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new GsonParser<>(gson, SbpTerrorCheck.class));
    }

    /**
     * May return null when the reply is empty or has no "amount", so callers must handle a missing
     * commission.
     */
    public Float getSbpTransferCommission(SbpTransferByPhoneModel documentModel) {
        String body = new Gson().toJson(documentModel);
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/document/create/transferbyphone/info/commission")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED, response -> BankApi.parseCommissionAmount(response));
    }

    /**
     * Posts the same model type as getSbpTransferCommission, this time to create the transfer, and
     * returns its id document.
     */
    public com.renteto.isimplemobile.model.IdDocument createSbpTransferByPhone(SbpTransferByPhoneModel documentModel) {
        String body = new Gson().toJson(documentModel);
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/document/create/transferbyphone")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
                new GsonParser<>(new Gson(), com.renteto.isimplemobile.model.IdDocument.class));
    }

    /**
     * Same Gson setup as the other product getters, for the default-bank form.
     */
    public TransferProducts getSetDefaultBankProducts() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/document/create/setdefaultbank/info/products")
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter())
                .create();

        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED,
                new GsonParser<>(gson, TransferProducts.class));
    }

    /**
     * Both dates are formatted with the pattern yyyy-MM-dd before they go into the body alongside
     * accId; the reply is the id document of the created statement request.
     */
    public com.renteto.isimplemobile.model.IdDocument requestStatement(String accId, Date begin, Date end) {
        DateFormatter dateFormatter = new DateFormatter("yyyy-MM-dd", false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("accId", new JsonPrimitive(accId));
        jsonObject.add("beginDate", new JsonPrimitive(dateFormatter.format(begin)));
        jsonObject.add("endDate", new JsonPrimitive(dateFormatter.format(end)));
        String body = new Gson().toJson(jsonObject);
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/statement_request")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
                new GsonParser<>(new Gson(), com.renteto.isimplemobile.model.IdDocument.class));
    }

    /**
     * Public GET that asks for one system property resource and maps it to SystemServices.
     */
    public SystemServices getSystemServices2() {
        Gson gson = new GsonBuilder().create();
        Uri uri = new Uri.Builder()
                .path("rest/public/system/property")
                .appendQueryParameter("resource", "SERVICES/TOYOTA")
                .build();
        return executeRequest(uri, HttpMethod.GET, AuthLevel.PUBLIC, new GsonParser<>(gson, SystemServices.class));
    }

    /**
     * Same Gson setup as the other product getters, for the transfer-by-phone form.
     */
    public TransferProducts getSbpTransferByPhoneProducts() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/document/create/transferbyphone/info/products")
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter())
                .create();

        return executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED,
                new GsonParser<>(gson, TransferProducts.class));
    }

    /**
     * Registers the push id for one module at a time, because the module name forms part of the
     * path. The value passed as appVersionName is sent as device_id, and the device name is the
     * brand and model joined by a space. The reply is parsed as a plain Object and discarded.
     */
    @Override
    protected void subscribeDeviceForModule(String pushId, String appVersionName, String appModule) {
        Uri uri = new Uri.Builder()
                .path("rest/" + appModule + "/notify/xmpp/change_address")
                .appendQueryParameter("device_id", appVersionName)
                .appendQueryParameter("push_id", pushId)
                .appendQueryParameter("device_name", Build.BRAND + " " + Build.MODEL)
                .appendQueryParameter("platform", "Android")
                .build();
        executeRequest(uri, HttpMethod.PUT, AuthLevel.SECURED, new GsonParser<>(new com.google.gson.Gson(), Object.class));
    }

    /**
     * Turns the cancel parameters into a JsonObject tree, serializes it as the POST body, and
     * returns the id document of the created request.
     */
    public com.renteto.isimplemobile.model.IdDocument createCancelRequest(LexusCancelParams params) {
        Gson gson = new Gson();
        JsonObject jsonData = gson.toJsonTree(params).getAsJsonObject();
        String body = gson.toJson(jsonData);
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/cancel_request")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<>(gson, com.renteto.isimplemobile.model.IdDocument.class));
    }

    /**
     * Same tree-then-string serialization as createCancelRequest, posted to the credit-close
     * endpoint.
     */
    public com.renteto.isimplemobile.model.IdDocument createEarlyRepayment(EarlyRepaymentDocument earlyRepaymentDocument) {
        Gson gson = new Gson();
        JsonObject jsonData = gson.toJsonTree(earlyRepaymentDocument).getAsJsonObject();
        String body = gson.toJson(jsonData);
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/credit_contract/close")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<>(gson, com.renteto.isimplemobile.model.IdDocument.class));
    }

    public com.renteto.isimplemobile.model.IdDocument createSetPullBank(PullBankModel documentModel) {
        // Serializes the body with the inherited gson but parses the reply with a fresh Gson.
        String body = gson.toJson(documentModel);
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_set_pull_banks")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
                new GsonParser<>(new Gson(), com.renteto.isimplemobile.model.IdDocument.class));
    }

    /**
     * Returns SbpSetDefaultBankIdDocument rather than the shared IdDocument type used by the other
     * create calls.
     */
    public SbpSetDefaultBankIdDocument createSetDefaultBank(SbpSetDefaultBankCreateModel documentModel) {
        String body = new Gson().toJson(documentModel);
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/document/create/setdefaultbank")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
                new GsonParser<>(new Gson(), SbpSetDefaultBankIdDocument.class));
    }

    public void cancelSbpTransferPull(String documentId) {
        // The document id is formatted into the path; id 42 gives
        // rest/personal/sbp/doc_sbp_transfer_pull/42/cancel. The reply is parsed as Object and
        // dropped.
        String path = String.format("rest/personal/sbp/doc_sbp_transfer_pull/%s/cancel", documentId);
        Uri uri = new Uri.Builder()
                .path(path)
                .build();
        executeRequest(uri, HttpMethod.PUT, AuthLevel.SECURED, new GsonParser<>(gson, Object.class));
    }

    /**
     * Demo mode returns the input unchanged. Otherwise the confirmation code goes into the query
     * string with id and client_uuid, and the body is an empty JSON object.
     */
    public SelfRegistration confirmSelfRegistration(SelfRegistration selfRegistration) {
        if (demoMode) {
            return selfRegistration;
        } else {
            Uri uri = new Uri.Builder()
                    .path("rest/public/toyota/self_reg_cred_contract/confirm")
                    .appendQueryParameter("id", selfRegistration.getId())
                    .appendQueryParameter("client_uuid", selfRegistration.getClientUuid())
                    .appendQueryParameter("code", selfRegistration.getAuthCode())
                    .build();
            return sendJsonRequest(uri, "{}", HttpMethod.POST, AuthLevel.PUBLIC,
                    new GsonParser<>(new GsonBuilder().create(), SelfRegistration.class));
        }
    }

    public com.renteto.isimplemobile.model.IdDocument confirmSbpTransferPull(SbpTransferPullModel sbpTransferPullModel) {
        // Both serialization and parsing use the inherited gson instance.
        String body = gson.toJson(sbpTransferPullModel);
        Uri uri = new Uri.Builder()
                .path("rest/personal/sbp/doc_sbp_transfer_pull/confirm")
                .build();
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
                new GsonParser<>(gson, com.renteto.isimplemobile.model.IdDocument.class));
    }

    /**
     * Starts from a fresh model, so only contract number, phone number and birth date are copied
     * from the input, with agreeRules forced to true. In demo mode it instead returns a fixed
     * model with an id, client uuid and masked phone, and sends nothing.
     */
    public SelfRegistration createSelfRegistrationDocument(SelfRegistration selfRegistration) {
        SelfRegistration model = new SelfRegistration();
        if (demoMode) {
            model.setId("10954308");
            model.setClientUuid("CD399A34E6DA453C9FC909474CD8DDEA");
            model.setPhone("+7 (925) **** 1111");
            return model;
        }
        model.setContractNumber(selfRegistration.getContractNumber());
        model.setPhoneNumber(selfRegistration.getPhoneNumber());
        model.setBirthDate(selfRegistration.getBirthDate());
        model.setAgreeRules(true);

        Uri uri = new Uri.Builder()
                .path("rest/public/toyota/self_reg_cred_contract/create_document")
                .build();
        String body = new Gson().toJson(model);
        return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.PUBLIC,
                new GsonParser<>(new GsonBuilder().create(), SelfRegistration.class));
    }

    public SelfRegistration submitSelfRegistrationPassword(SelfRegistration selfRegistration) {
        if (demoMode) {
            return selfRegistration;
        } else {
            // The body carries id, clientUuid, the login alias, the password as getPasswd returns
            // it, the hash algorithm and the salt. This method does no hashing of its own. Null
            // values are dropped by Gson serialization.
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("id", selfRegistration.getId());
            requestBody.addProperty("clientUuid", selfRegistration.getClientUuid());
            requestBody.addProperty("useralias", selfRegistration.getUseralias());
            requestBody.addProperty("password", selfRegistration.getPasswd());
            requestBody.addProperty("hashAlg", selfRegistration.getHashAlg());
            requestBody.addProperty("salt", selfRegistration.getSalt());

            Uri uri = new Uri.Builder()
                    .path("rest/public/toyota/self_reg_cred_contract/login_password")
                    .build();
            String body = new Gson().toJson(requestBody);
            return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.PUBLIC,
                    new GsonParser<>(new GsonBuilder().create(), SelfRegistration.class));
        }
    }

    /**
     * Demo mode echoes the input. Otherwise it repeats the code request for the document named by
     * id and client_uuid, with an empty JSON body.
     */
    public SelfRegistration resendSelfRegistrationCode(SelfRegistration selfRegistration) {
        if (demoMode) {
            return selfRegistration;
        } else {
            Uri uri = new Uri.Builder()
                    .path("rest/public/toyota/self_reg_cred_contract/send_again")
                    .appendQueryParameter("id", selfRegistration.getId())
                    .appendQueryParameter("client_uuid", selfRegistration.getClientUuid())
                    .build();
            return sendJsonRequest(uri, "{}", HttpMethod.POST, AuthLevel.PUBLIC,
                    new GsonParser<>(new GsonBuilder().create(), SelfRegistration.class));
        }
    }

    public void sendTransferDetail(String id, String email) {
        // Posts the transfer id and the target email; the reply is parsed as Object and discarded.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("id", id);
        requestBody.addProperty("email", email);
        Uri uri = new Uri.Builder()
                .path("rest/personal/send/transfer_detail/product")
                .build();
        String body = new GsonBuilder().create().toJson(requestBody);
        sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<>(new Gson(), Object.class));
    }

    /**
     * Loads credit contracts and post-processes them in a fixed order. Demo samples are appended
     * first, then the list is sorted newest first and currency codes are mapped. Closed credits
     * are filtered out unless the preference allows them, and each remaining credit receives a
     * copy of the final list.
     */
    public Products getCreditContracts() {
        Uri uri = new Uri.Builder()
                .path("rest/personal/toyota/credit_contract")
                .build();
        Products products = executeRequest(uri, HttpMethod.GET, AuthLevel.SECURED, new CreditContractsParser());

        ArrayList<Credit> credits = products.getCredits();
        if (demoMode) {
            // The demo credits go through the same CreditContractsParser as server data, so they
            // are CreditCustom instances and take part in the sort and filter below.
            credits.addAll(new CreditContractsParser().handle("{\n" +
                    "    \"contracts\": [" +
                    "       {\n" +
                    "        \"amount\": \"60000.00\",\n" +
                    "        \"caskoPledgeInformation\": {\n" +
                    "            \"caskoCompany\": null,\n" +
                    "            \"caskoContractNum\": \"9.8659e+013\",\n" +
                    "            \"caskoEndDate\": null,\n" +
                    "            \"caskoStatus\": \"0\"\n" +
                    "        },\n" +
                    "        \"contractNum\": \"XXX-10/0011\",\n" +
                    "        \"creditPercent\": \"0.1000\",\n" +
                    "        \"creditRepaidAmount\": \"0.00\",\n" +
                    "        \"creditStatus\": \"Просрочен\",\n" +
                    "        \"endDate\": \"2018-04-09T18:31:12.510\",\n" +
                    "        \"insuranceInformation\": {\n" +
                    "            \"insuranceLifeCompany\": \"ООО «РЕСО»\",\n" +
                    "            \"insuranceLifeEndDate\": \"2019-02-08\",\n" +
                    "            \"insuranceLifeSign\": \"1\",\n" +
                    "            \"insuranceLifeStatus\": \"0\"\n" +
                    "        },\n" +
                    "        \"nextPayAmountPercent\": \"0.00\",\n" +
                    "        \"nextPaymentAmount\": \"1890.00\",\n" +
                    "        \"nextPaymentTerm\": \"2018-02-12\",\n" +
                    "        \"number\": \"40817978315853282019\",\n" +
                    "        \"openDate\": \"2018-02-08\",\n" +
                    "        \"outstandingAmountAll\": \"0.00\",\n" +
                    "        \"outstandingPercent\": \"0.00\",\n" +
                    "        \"percentAmount\": \"0.00\",\n" +
                    "        \"pledgeInformationJson\": {\n" +
                    "            \"autoModel\": \"Prius\",\n" +
                    "            \"autoName\": \"toyota\",\n" +
                    "            \"autoVin\": \"XDW1265489025234\",\n" +
                    "            \"autoYear\": \"2014\",\n" +
                    "            \"pledgeContractNum\": \"123456\",\n" +
                    "            \"statusPledge\": \"1\"\n" +
                    "        }\n" +
                    "    },   " +
                    "    {\n" +
                    "        \"amount\": \"60000.00\",\n" +
                    "        \"caskoPledgeInformation\": {\n" +
                    "            \"caskoCompany\": \"ООО «РЕСО»\",\n" +
                    "            \"caskoContractNum\": \"9.8659e+013\",\n" +
                    "            \"caskoEndDate\": \"2018-12-08\",\n" +
                    "            \"caskoStatus\": \"1\"\n" +
                    "        },\n" +
                    "        \"contractNum\": \"XXX-10/00002\",\n" +
                    "        \"creditPercent\": \"0.1000\",\n" +
                    "        \"creditRepaidAmount\": \"0.00\",\n" +
                    "        \"creditStatus\": \"Завершен\",\n" +
                    "        \"endDate\": \"2018-04-09T18:31:12.510\",\n" +
                    "        \"insuranceInformation\": {\n" +
                    "            \"insuranceLifeCompany\": \"ООО «РЕСО»\",\n" +
                    "            \"insuranceLifeEndDate\": \"2019-02-08\",\n" +
                    "            \"insuranceLifeSign\": \"1\",\n" +
                    "            \"insuranceLifeStatus\": \"1\"\n" +
                    "        },\n" +
                    "        \"nextPayAmountPercent\": \"0.00\",\n" +
                    "        \"nextPaymentAmount\": \"1777.77\",\n" +
                    "        \"nextPaymentTerm\": \"2018-02-19\",\n" +
                    "        \"number\": \"40817810100000005544\",\n" +
                    "        \"openDate\": \"2018-02-08\",\n" +
                    "        \"outstandingAmountAll\": \"0.00\",\n" +
                    "        \"outstandingPercent\": \"0.00\",\n" +
                    "        \"percentAmount\": \"0.00\",\n" +
                    "        \"pledgeInformationJson\": {\n" +
                    "            \"autoModel\": \"Camry\",\n" +
                    "            \"autoName\": \"toyota\",\n" +
                    "            \"autoVin\": \"XDW1245523345234\",\n" +
                    "            \"autoYear\": \"2018\",\n" +
                    "            \"pledgeContractNum\": \"123456\",\n" +
                    "            \"statusPledge\": \"1\"\n" +
                    "        }\n" +
                    "    }]\n" +
                    "}").getCredits());
        }
        //сортируем в порядке уменьшения
        Collections.sort(credits, (o1, o2) -> BankApi.compareCreditsByOpenDate(o1, o2));
        // Only CreditCustom carries a raw numeric code in getCurr, which mapCurrencyCode turns
        // into the display currency; for example "978" sets EUR.
        for (Credit credit : credits) {
            if (credit instanceof CreditCustom) {
                CreditCustom creditCustom = (CreditCustom) credit;
                creditCustom.setCurrency(mapCurrencyCode(creditCustom.getCurr()));
            }
        }

        List<Credit> creditList = new ArrayList<>();
        // Closed credits stay hidden unless the stored preference is exactly the text "true". A
        // missing preference also hides them, since equals(null) is false.
        if (!"true".equals(MyApplication.getInstance().getPreferences().getString("PrefsShowCloseCredits"))) {
            for (Credit credit : credits) {
                // This cast expects every credit to be a CreditCustom, which holds for lists built
                // by CreditContractsParser; any other Credit subtype would throw
                // ClassCastException here.
                CreditCustom creditCustom = (CreditCustom) credit;
                // Status "end" marks a closed credit; every other status, null included, is kept.
                if (!"end".equals(creditCustom.getCreditStatus())) {
                    creditList.add(creditCustom);
                }
            }
        } else {
            creditList = credits;
        }
        // Each credit gets its own copy of the final list, itself included, so a change to one
        // credit's list does not reach another credit or the returned Products.
        for (Credit credit : creditList) {
            CreditCustom creditCustom = (CreditCustom) credit;
            creditCustom.setCredits(new ArrayList(creditList));
        }
        // getCredits() hands out a copy, so the sorted and filtered list is what is returned.
        return new Products(products.getAccounts(), products.getCards(), new ArrayList<>(creditList),
                products.getDeposits(), products.getBills());
    }

    /**
     * Reads the Products object that rest/personal/product answers with.
     */
    static final class ProductsResponseParser implements ResponseHandler<Products> {
        /**
         * Builds a new Gson on each call with ProductsDeserializer registered, so Products is read
         * by that deserializer rather than by plain field reflection.
         */
        @Override
        public Products handle(String json) {
            return new GsonBuilder().registerTypeAdapter(Products.class, new ProductsDeserializer()).create()
                    .fromJson(json, Products.class);
        }
    }

    /**
     * Reads the credit contracts ("contracts", an array or a single object) as the credits of a
     * Products object.
     */
    static final class CreditContractsParser implements ResponseHandler<Products> {
        /**
         * Reads "contracts" as an array or a single object of CreditCustom. An absent, null or
         * primitive member gives an empty credit list rather than null, and a body that is not a
         * JSON object throws IllegalStateException. Only the credits slot of the result is filled;
         * the other four lists are empty.
         */
        @Override
        public Products handle(String json) {
            Gson gson = new Gson();
            JsonElement contracts = new JsonParser().parse(json).getAsJsonObject().get("contracts");
            ArrayList<Credit> credits = new ArrayList<>();
            if (contracts != null && contracts.isJsonArray()) {
                credits.addAll(Arrays.asList(gson.fromJson(contracts, CreditCustom[].class)));
            } else if (contracts != null && contracts.isJsonObject()) {
                credits.add(gson.fromJson(contracts, CreditCustom.class));
            }
            return new Products(new ArrayList<>(), new ArrayList<>(), credits, new ArrayList<>(), new ArrayList<>());
        }
    }
}
