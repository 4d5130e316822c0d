/*
 * Turns server endpoints into typed Java calls. Each public method builds a relative Uri with
 * query parameters and, where a JSON body is needed, serializes one with Gson. It then hands the
 * call to executeRequest (no body) or sendJsonRequest (JSON body). Both end in performRequest,
 * which prefixes baseUrl, picks the secured or public Callback by AuthLevel, logs, and turns
 * transport failures and session flags into ServerException. It then passes the response to
 * handleResponse, which runs the caller's ResponseHandler on an OK result and otherwise builds a
 * ServerException from the body's errors, warnings, errorCode and leftAttempts. Nested types
 * supply the two request shapes, exception construction and the parsers that accept an array or a
 * single object.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.api.json.gson.BankBranchTypeAdapter;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.AccountOffer;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;
import com.renteto.isimplemobile.model.BlockingDocument;
import com.renteto.isimplemobile.model.CardBlockingReason;
import com.renteto.isimplemobile.model.CardOffer;
import com.renteto.isimplemobile.model.CardReopeningReason;
import com.renteto.isimplemobile.model.ChangePasswordConfirmationInfo;
import com.renteto.isimplemobile.model.ChangePasswordConfirmationResult;
import com.renteto.isimplemobile.model.ChangePasswordModel;
import com.renteto.isimplemobile.model.ChatProperties;
import com.renteto.isimplemobile.model.Commission;
import com.renteto.isimplemobile.model.Conversion;
import com.renteto.isimplemobile.model.CreditOffer;
import com.renteto.isimplemobile.model.CurrencyRate;
import com.renteto.isimplemobile.model.DepositOffer;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.FundSource;
import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.NDS;
import com.renteto.isimplemobile.model.OpenDepositDocument;
import com.renteto.isimplemobile.model.OpenDepositParameters;
import com.renteto.isimplemobile.model.PasswordData;
import com.renteto.isimplemobile.model.ProductStatement;
import com.renteto.isimplemobile.model.ProductStatementTransaction;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.ServerResponse;
import com.renteto.isimplemobile.model.ServerResponseResult;
import com.renteto.isimplemobile.model.SystemInfoResponse;
import com.renteto.isimplemobile.model.SystemProperties;
import com.renteto.isimplemobile.model.SystemServices;
import com.renteto.isimplemobile.model.UsefulTip;
import com.renteto.isimplemobile.model.WorkCalendarDay;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.confirmation.ConfirmationResult;
import com.renteto.isimplemobile.model.contacts.BankContact;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;
import com.renteto.isimplemobile.model.directory.Bank1;
import com.renteto.isimplemobile.model.directory.BankOffice;
import com.renteto.isimplemobile.model.offer.BankOfferGroup;
import com.renteto.isimplemobile.model.pfm.Item;
import com.renteto.isimplemobile.model.pfm.Model;
import com.renteto.isimplemobile.model.pfm.PingResult;
import com.renteto.isimplemobile.model.pfm.Statistic;
import com.renteto.isimplemobile.model.pfm.Transaction;
import com.renteto.isimplemobile.model.pin.PinParameters;
import com.renteto.isimplemobile.model.processpayment.Control;
import com.renteto.isimplemobile.model.processpayment.DocumentField;
import com.renteto.isimplemobile.model.processpayment.DocumentListValue;
import com.renteto.isimplemobile.model.processpayment.Group;
import com.renteto.isimplemobile.model.processpayment.Message;
import com.renteto.isimplemobile.model.processpayment.PaymentDocument;
import com.renteto.isimplemobile.model.pushnotify.DeviceForPush;
import com.renteto.isimplemobile.model.selftransfer.CurrencyComparison;
import com.renteto.isimplemobile.model.selftransfer.DocumentModel;
import com.renteto.isimplemobile.model.selftransfer.SelfTransferParameters;
import com.renteto.isimplemobile.model.selftransfer.TransferSelfDocument;
import com.renteto.isimplemobile.model.transferrur.CorrAccount;
import com.renteto.isimplemobile.model.transferrur.CorrDirection;
import com.renteto.isimplemobile.model.transferrur.PayIdentityDocType;
import com.renteto.isimplemobile.model.transferrur.PayStat;
import com.renteto.isimplemobile.model.transferrur.TransferDocument;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

  /**
   * Shared logger for the request line, the body size, the response status flags and the chunked
   * response text written by performRequest and logLongText.
   */
  protected static final Logger LOG = LoggerManager.getLogger();

  /**
   * Always ends with "/" after the constructor. Every path built below is relative with no leading
   * slash, so performRequest can join them by plain concatenation.
   */
  protected final String baseUrl;
  /**
   * Used only when a call passes AuthLevel.SECURED. It is typed as SecuredClient although the
   * constructor receives a Callback.
   */
  protected final SecuredClient securedClient;
  /**
   * Used for every AuthLevel other than SECURED, which in this code means the PUBLIC lookups and
   * the push status update.
   */
  protected final Callback publicClient;
  /**
   * Default Gson shared by parseErrors and by the methods that serialize request bodies with it.
   * Several methods build their own Gson instead when they need registered adapters.
   */
  protected final Gson gson = new Gson();

  /**
   * Normalizes the base once so later joins need no slash logic. For example, " base " is trimmed
   * to "base" and becomes "base/", while "base/" is kept as is. The secured Callback is cast to
   * SecuredClient here, so a Callback of another type fails with ClassCastException at
   * construction rather than on the first secured call.
   */
  public ApiClient(String baseUrl, Callback securedClient, Callback publicClient) {
    baseUrl = baseUrl.trim();
    if (!baseUrl.endsWith("/")) {
      baseUrl += "/";
    }

    this.baseUrl = baseUrl;
    this.securedClient = (SecuredClient)securedClient;
    this.publicClient = publicClient;
  }

  /**
   * Reads the top-level boolean "success". If the body is not an object or the key is absent, this
   * throws, and handleResponse reports that as a server-unavailable error carrying the cause.
   */
  private static Boolean parseSuccess(final String responseText) {
    return new JsonParser()
        .parse(responseText)
        .getAsJsonObject()
        .get("success")
        .getAsBoolean();
  }

  /**
   * Expects the whole body to be a JSON array. The result of Arrays.asList is fixed-size, so
   * callers cannot add to or remove from it.
   */
  private static List<CreditOffer> parseCreditOffers(String responseText) {
    return Arrays.asList(new Gson().fromJson(responseText, CreditOffer[].class));
  }

  /**
   * Returns null when the key is absent, which is different from an empty list. handleResponse
   * relies on that null to fall back to the flat errorText or warningText fields. An array under
   * the key is read element by element, and any other value is read as one Error. Either way the
   * result is a mutable ArrayList.
   */
  private ArrayList<com.renteto.isimplemobile.model.Error> parseErrors(final JsonElement json, final String key) {
    ArrayList<com.renteto.isimplemobile.model.Error> errors = null;
    if (json.getAsJsonObject().has(key)) {
      final JsonElement itemElement = json.getAsJsonObject().get(key);

      if (itemElement.isJsonArray()) {
        errors = new ArrayList<com.renteto.isimplemobile.model.Error>(
            Arrays.asList(gson.fromJson(itemElement, com.renteto.isimplemobile.model.Error[].class)));
      } else {
          errors = new ArrayList<>();
          errors.add(gson.fromJson(itemElement, com.renteto.isimplemobile.model.Error.class));
      }
    }
    return errors;
  }

  /**
   * Accepts a top-level array or a single object, so a server that sends one fund source unwrapped
   * still yields a one-element mutable list.
   */
  private static List<FundSource> parseFundSources(String responseText) {
    final Gson gson = new GsonBuilder().create();

    JsonParser parser = new JsonParser();
    JsonElement responseElement = parser.parse(responseText);

    List<FundSource> fundSources = new ArrayList<FundSource>();
    if (responseElement.isJsonArray()) {
      fundSources.addAll(Arrays.asList(gson.fromJson(responseElement, FundSource[].class)));
    } else {
      fundSources.add(gson.fromJson(responseElement, FundSource.class));
    }
    return fundSources;
  }

  /**
   * Copies the fixed-size Arrays.asList view into an ArrayList so callers may modify the result.
   */
  private static List<PayIdentityDocType> parsePayIdentityDocTypes(String responseText) {
    Gson gson = new Gson();
    return new ArrayList<>(Arrays.asList(gson.fromJson(responseText, PayIdentityDocType[].class)));
  }

  /**
   * Reads the "docSettings" member of a top-level object as either an array or a single setting.
   * The cast throws ClassCastException when the body is not an object, and handleResponse wraps
   * that. This path reads with a plain Gson and does not use the DocumentSettingAdapter that
   * getDocumentSettingsByUrl registers.
   */
  private static List<DocumentSetting> parseDocumentSettings(String responseText) {
    final Gson gson = new Gson();

    final JsonElement fullResponseJson = gson.fromJson(responseText, JsonElement.class);
    final JsonElement docSettingsJson = ((JsonObject) fullResponseJson).get("docSettings");

    if (docSettingsJson instanceof JsonArray) {
      return Arrays.asList(gson.fromJson(docSettingsJson, DocumentSetting[].class));
    } else {
      return Arrays.asList(gson.fromJson(docSettingsJson, DocumentSetting.class));
    }
  }

  /**
   * Returns the body unchanged. printPdf uses it to receive the raw response text.
   */
  private static String parseRawText(String responseText) {
    return responseText;
  }

  /**
   * Uses org.json instead of Gson and swallows JSONException. A malformed body or a missing
   * "simplePasswdList" therefore gives an empty list, not an error, and handleResponse never sees
   * a failure from this parser.
   */
  private static List<String> parseSimplePasswords(String responseText) {
    try {
      JSONObject obj = new JSONObject(responseText);
      JSONArray array = obj.getJSONArray("simplePasswdList");
      List<String> passwds = new ArrayList<String>();

      for (int i = 0; i < array.length(); i++) {
        passwds.add(array.getString(i));
      }

      return passwds;

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return new ArrayList<>();
  }

  /**
   * Expects a top-level JSON array and returns a fixed-size list.
   */
  private static List<WorkCalendarDay> parseWorkCalendar(String responseText) {
    return Arrays.asList(new Gson().fromJson(responseText, WorkCalendarDay[].class));
  }

  /**
   * Splits long text into pieces of at most 3000 characters so one log call never receives a huge
   * string. Trace for a 7000-character string: the loop logs [0,3000), then [3000,6000), then n
   * becomes 9000 and is clamped to 7000 for the last piece [6000,7000). After that i equals 7000
   * and the loop stops.
   */
  private void logLongText(String str) {
    if(str.length() <= 3000) {
      LOG.i(str);
    }
    else {
      for(int i = 0, n = 3000; i < str.length(); i = n, n+=3000){
        if(n > str.length())
          n = str.length();
        LOG.i(str.substring(i,n));
      }
    }
  }

  /**
   * Maps a ServerResponse to the handler's value or to a thrown ServerException. OK runs the
   * handler. ERROR and UNKNOWN are decoded from the body. Every other result becomes a
   * service-unavailable error. The method never returns normally except through the OK branch.
   */
  private <T> T handleResponse(ResponseHandler<T> handler, ServerResponse response) {

    JsonParser parser = new JsonParser();
    if (response.getResult() == ServerResponseResult.OK) {

      try {
        // Any exception from the handler, such as a parse failure or a missing key, is rethrown as
        // the localized server-unavailable text with the original as cause, so callers only ever
        // catch ServerException.
        return handler.handle(response.getText());
      } catch (Exception e) {
        final String errorText = MyApplication.getInstance().getString(R.string.error_server_unavailable);
        throw ErrorFactory.errorWithCause(errorText, e);
      }
    }
    else if (response.getResult() == ServerResponseResult.ERROR || response
        .getResult() == ServerResponseResult.UNKNOWN) {

      ServerException e;
      // A null or empty error body cannot be parsed, so a fixed message is thrown. It keeps the
      // response's own leftAttempts when that is set, so attempt counters still reach the UI.
      if (response.getText() == null || response.getText().length() == 0) {
        e = new ServerException();
        e.setMessageText("Некорректный ответ сервера при ошибке (не удалось прочитать поток ответа)");
        if (response.getLeftAttempts() != null) {
          e.setLeftAttempts(response.getLeftAttempts());
        }

        throw e;
      } else {
        String errorString = "";
        String warningString = "";

        JsonElement jsonElement;
        JsonObject jsonObject;
        // A body that is not JSON is reported with its own fixed message, again keeping the
        // response's leftAttempts.
        try {
          jsonElement = parser.parse(response.getText());
          jsonObject = jsonElement.getAsJsonObject();
        } catch (JsonSyntaxException e2) {
          e = new ServerException();
          e.setMessageText("Некорректный ответ сервера при ошибке (текст ответа не является JSON");

          if (response.getLeftAttempts() != null) {
            e.setLeftAttempts(response.getLeftAttempts());
          }

          throw e;
        }

        // The "errors" array, or a single error object, takes priority over a flat "errorText".
        // Each entry's text is followed by a blank line under a fixed heading. For entries "A" and
        // "B" the result is the heading, "\n", then "A\n\nB\n\n".
        ArrayList<com.renteto.isimplemobile.model.Error> errors = parseErrors(jsonElement, "errors");
        Integer leftAttempts = null;

        if (errors != null) {
          StringBuilder errorBuilder = new StringBuilder();
          errorBuilder.append("Ошибка:\n");

          for (com.renteto.isimplemobile.model.Error error : errors) {
            errorBuilder.append(error.getErrorText());
            errorBuilder.append("\n\n");
          }
          errorString = errorBuilder.toString();
        } else if (jsonObject != null) {
          // a missing text appends nothing
          errorString += jsonObject.has("errorText") ? jsonObject.get("errorText").getAsString() : "";
        }

        // Warnings are read the same way as errors and are built into their own text.
        List<com.renteto.isimplemobile.model.Error> warnings = parseErrors(jsonElement, "warnings");
        if (warnings != null) {
          StringBuilder warningBuilder = new StringBuilder();
          for (com.renteto.isimplemobile.model.Error error : warnings) {
            warningBuilder.append(error.getErrorText());
            warningBuilder.append("\n\n");
          }
          warningString = warningBuilder.toString();

          // Warnings are folded into the error text, under a second heading, only when there is
          // already error text. With no error text the warning text stays separate and may become
          // a warning exception below.
          if (!TextUtils.isEmpty(errorString) && !"null".equals(warningString)) {

            StringBuilder errorBuilder = new StringBuilder(errorString);
            errorBuilder.append("Предупреждение:\n");
            errorBuilder.append(warningBuilder);
            errorString = errorBuilder.toString();
          }
        } else if (jsonObject != null) {
          warningString += jsonObject.has("warningText") ?
              jsonObject.get("warningText").getAsString() :
                  "";
        }

        // The body's leftAttempts is kept apart from the response's own value. The code below
        // prefers the response's value when both exist.
        if (jsonObject.has("leftAttempts")) {
          leftAttempts = jsonObject.get("leftAttempts").getAsInt();
        }

        // errorCode may arrive as a number or a string. It is read as a string and parsed, and an
        // absent code becomes -1, so only a positive code counts as an error by itself.
        int errorCode = Integer.valueOf(
            jsonObject.has("errorCode") ? jsonObject.get("errorCode").getAsString() : "-1");

        // The response is an error if it has a positive code or any error text. For example, code
        // 0 with errorText "X" is an error, while code -1 with no text is not. The body's
        // leftAttempts is copied in only when the response did not already carry one.
        if (errorCode > 0 || !TextUtils.isEmpty(errorString)) {
          e = ErrorFactory.responseError(errorString, errorCode, response.getLeftAttempts());
          if (response.getLeftAttempts() == null && leftAttempts != null) {
            e.setLeftAttempts(leftAttempts);
          }

          throw e;
        } else {

          // No code and no error text: if there is no warning either, nothing usable came back, so
          // the generic server-unavailable text is thrown.
          if (TextUtils.isEmpty(warningString)) {
            final String errorText = MyApplication.getInstance().getString(R.string.error_server_unavailable);
            throw ErrorFactory.error(errorText);
          } else {
            e = ErrorFactory.warning(warningString);

            if (leftAttempts != null) {
              e.setLeftAttempts(leftAttempts);
            }

            throw e;
          }
        }
      }
    } else {

      final String errorText = MyApplication.getInstance().getString(R.string.error_service_unavailable);
      throw ErrorFactory.error(errorText);
    }
  }

  /**
   * Public lookup through "public/json" with a service name. Every similar lookup below follows
   * this pattern. The body must be a top-level array, and the returned list is fixed-size.
   */
  public List<CardBlockingReason> getCardBlockingReasons() {
    return executeRequest(
        new Uri.Builder().path("public/json").appendQueryParameter("service", "lock_card_reasons")
            .build(), HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<CardBlockingReason>>() {
              @Override
              public List<CardBlockingReason> handle(String json) {
                Gson gson = new Gson();
                List<CardBlockingReason> reasons = Arrays
                    .asList(new Gson().fromJson(json, CardBlockingReason[].class));
                return reasons;
              }
            });
  }

  /**
   * Sent as the "platform" query parameter by registerDevice. A subclass can override it to
   * register for another push channel.
   */
  public String getPushPlatform() {
    return "firebase";
  }

  /**
   * Public lookup of card offers. The body must be a top-level array, and the result is
   * fixed-size.
   */
  public List<CardOffer> getCardOffers() {
    return executeRequest(
        new Uri.Builder().path("public/json").appendQueryParameter("service", "progcard")
            .build(), HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<CardOffer>>() {
              @Override
              public List<CardOffer> handle(String json) {

                Gson gson = new Gson();
                List<CardOffer> offers = Arrays.asList(new Gson().fromJson(json, CardOffer[].class));

                return offers;
              }
            });
  }


  /**
   * Posts to the same path that RequestType.REOPEN_CARD names. getDocumentSettings(REOPEN_CARD)
   * posts an empty object there to fetch settings, while this call posts the filled request. All
   * five fields are always written. The response is read as an IdDocument.
   */
  public IdDocument requestCardReopening(String corrCardNumber, Boolean resident, String secretWord,
                                         String cardSign, String reason) {
    JsonObject object = new JsonObject();
    object.add("corrCardNumber", new JsonPrimitive(corrCardNumber));
    object.add("resident", new JsonPrimitive(resident));
    object.add("secretWord", new JsonPrimitive(secretWord));
    object.add("cardSign", new JsonPrimitive(cardSign));
    object.add("reason", new JsonPrimitive(reason));

    String body = gson.toJson(object);

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/request/process/fl_request_reopen_card").build(),
        body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<IdDocument>(gson, IdDocument.class
        ));

  }

  /**
   * Public lookup of reopening reasons. The body must be a top-level array, and the result is
   * fixed-size.
   */
  public List<CardReopeningReason> getCardReopeningReasons() {
    return executeRequest(
        new Uri.Builder().path("public/json").appendQueryParameter("service", "reopen_card_reasons")
            .build(), HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<CardReopeningReason>>() {
              @Override
              public List<CardReopeningReason> handle(String json) {

                Gson gson = new Gson();
                List<CardReopeningReason> reasons = Arrays
                    .asList(new Gson().fromJson(json, CardReopeningReason[].class));

                return reasons;
              }
            });
  }

  /**
   * Same selffree path as createSelfTransfer, but with mode=commission, so the server prices the
   * transfer instead of creating it. The amounts go into the body as JSON numbers, not strings.
   */
  public Commission getSelfFreeCommission(String accId,
                                          String corrAccId,
                                          double amount,
                                          double payAmount) {
    Uri uri = new Uri.Builder()
        .path("rest/personal/document/create/selffree")
        .appendQueryParameter("mode", "commission")
        .build();
    JsonObject params = new JsonObject();
    params.addProperty("accId", accId);
    params.addProperty("corrAccId", corrAccId);
    params.addProperty("amount", amount);
    params.addProperty("payAmount", payAmount);
    String body = new Gson().toJson(params);
    return sendJsonRequest(uri, body, HttpMethod.POST, AuthLevel.SECURED,
        new GsonParser<Commission>(new GsonBuilder().create(), Commission.class));
  }

  /**
   * The parameters map to differently named keys: newPassword goes out as "newHashedPassword" and
   * model as "newHashAlg". The caller must therefore pass an already hashed value together with
   * its salt. The token deserializer lets the confirmation tokens arrive as an array or a single
   * object. It shares its path with requestPasswordChangeV2, which posts only an empty object.
   */
  public ChangePasswordConfirmationInfo requestPasswordChangeConfirmation(String newPassword,
                                                                          String salt, String model) {
    JsonObject params = new JsonObject();
    params.addProperty("newHashedPassword", newPassword);
    params.addProperty("newSalt", salt);
    params.addProperty("newHashAlg", model);

    String body = new GsonBuilder().create().toJson(params);

    Uri url = new Uri.Builder().path("rest/personal/userlogindata/passwd/change/request/v2").build();

    return sendJsonRequest(url, body, HttpMethod.POST, AuthLevel.SECURED,
        new GsonParser<ChangePasswordConfirmationInfo>(
            new GsonBuilder().registerTypeAdapter(
                new TypeToken<List<ConfirmationInfo.Token>>() {}.getType(), new TokenListDeserializer())
                .create(), ChangePasswordConfirmationInfo.class));
  }

  /**
   * Uses the same template endpoint as getTransferTemplate but parses the answer into the
   * selftransfer DocumentModel. The two differ only in the target type.
   */
  public DocumentModel getDocumentModelById(String paramId) {
    return executeRequest(
        new Uri.Builder()
            .path("rest/personal/template/get_by_id")
            .appendQueryParameter("template_id", paramId)
            .build(),
        HttpMethod.GET, AuthLevel.SECURED,
        new GsonParser<DocumentModel>(new Gson(), DocumentModel.class));
  }

  /**
   * result is added only when non-null, so an empty string is still sent, while tokenId is added
   * only when non-empty. Because this goes through executeRequest, the POST carries no body, only
   * the JSON content type.
   */
  public ChangePasswordConfirmationResult confirmPasswordChange(String docId,
                                                                String type,
                                                                String result,
                                                                String tokenId) {
    Uri.Builder builder = new Uri.Builder()
        .path("rest/personal/userlogindata/passwd/change/confirm")
        .appendQueryParameter("docId", docId)
        .appendQueryParameter("type", type);

    if(result != null) builder.appendQueryParameter("result", result);
    if (!TextUtils.isEmpty(tokenId)) builder.appendQueryParameter("token_id", tokenId);

    return executeRequest(builder.build(), HttpMethod.POST,
        AuthLevel.SECURED,
        new GsonParser<ChangePasswordConfirmationResult>(new Gson(),
            ChangePasswordConfirmationResult.class));
  }

  /**
   * A null type returns null without any request. Otherwise the enum supplies the path and the
   * call is always secured.
   */
  public List<DocumentSetting> getDocumentSettings(RequestType requestType) {
    if (requestType == null) return null;

    final String url = requestType.getPath();
    return getDocumentSettingsByUrl(url, AuthLevel.SECURED);
  }

  /**
   * Maps each request kind to the path whose settings getDocumentSettings fetches. The same paths
   * are used for submission by requestOpenCard, requestCardReopening and requestOpenAccount
   * respectively.
   */
  public enum RequestType {

    OPEN_CARD() {
      @Override
      public String getPath() {
        return "rest/personal/request/process/fl_request_open_card";
      }
    }, REOPEN_CARD() {
      @Override
      public String getPath() {
        return "rest/personal/request/process/fl_request_reopen_card";
      }
    }, OPEN_ACCOUNT() {
      @Override
      public String getPath() {
        return "rest/personal/request/process/request_open_acc";
      }
    };

    /**
     * Each constant returns a relative path with no leading slash, as performRequest's
     * concatenation requires.
     */
    public abstract String getPath();
  }

  /**
   * Posts an empty object to start a password change. The registered deserializer reads the
   * PasswordData array inside the model.
   */
  public ChangePasswordModel requestPasswordChange() {

    Gson gson =
        new GsonBuilder().registerTypeAdapter(PasswordData[].class, new ChangePasswordModel.PasswdDataDeserializer()).create();
    GsonParser<ChangePasswordModel> parser = new GsonParser<>(gson, ChangePasswordModel.class);

    Uri uri = new Uri.Builder().path("rest/personal/userlogindata/passwd/change/request").build();

    return sendJsonRequest(uri, "{}", HttpMethod.POST, AuthLevel.SECURED, parser);
  }

  /**
   * A null url returns null before any network call. The body is always the empty object "{}".
   * Settings are read from "docSettings" through DocumentSettingAdapter, and a missing key gives
   * an empty mutable list rather than null.
   */
  public List<DocumentSetting> getDocumentSettingsByUrl(String url, AuthLevel level) {
    JsonObject reqObj = new JsonObject();

    if (url == null) return null;

    return sendJsonRequest(new Uri.Builder().path(url).build(), gson.toJson(reqObj),
        HttpMethod.POST, level, new ResponseHandler<List<DocumentSetting>>() {
          @Override public List<DocumentSetting> handle(String json) {
            JsonParser parser = new JsonParser();
            JsonElement p = parser.parse(json);
            Gson gson =
                new GsonBuilder().registerTypeAdapter(DocumentSetting[].class,
                    new DocumentSettingAdapter()).create();
            JsonElement docSettingsElement = p.getAsJsonObject().get("docSettings");

            if (docSettingsElement != null) {
              return new ArrayList<>(
                  Arrays.asList(gson.fromJson(docSettingsElement, DocumentSetting[].class)));
            }

            return new ArrayList<>();


          }
        });
  }

  /**
   * Same as requestPasswordChange but on the v2 path, which requestPasswordChangeConfirmation also
   * posts to with the new hashed password.
   */
  public ChangePasswordModel requestPasswordChangeV2() {

    Gson gson =
        new GsonBuilder().registerTypeAdapter(PasswordData[].class, new ChangePasswordModel.PasswdDataDeserializer()).create();
    GsonParser<ChangePasswordModel> parser = new GsonParser<>(gson, ChangePasswordModel.class);

    Uri uri = new Uri.Builder().path("rest/personal/userlogindata/passwd/change/request/v2").build();

    return sendJsonRequest(uri, "{}", HttpMethod.POST, AuthLevel.SECURED, parser);
  }

  /**
   * Gson first fills the statement from the whole object. The "transactions" member, which may be
   * an array or a single object, is then parsed separately and appended. This requires
   * getTransactions() to return a mutable, non-null list after Gson has run.
   */
  public ProductStatement getMiniStatement(final String accountId) {
    final Uri.Builder builder = new Uri.Builder();
    builder.path("rest/personal/account/mini_statement");

    builder.appendQueryParameter("account_id", accountId);

    return executeRequest(builder.build(), HttpMethod.GET, AuthLevel.SECURED, new ResponseHandler<ProductStatement>() {
      @Override
      public ProductStatement handle(String json) {
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();

        JsonElement responseElement = parser.parse(json);
        JsonElement statementElement = responseElement.getAsJsonObject().get("transactions");
        ProductStatement statement = gson.fromJson(responseElement, ProductStatement.class);
        if (statementElement != null) {
          if (statementElement.isJsonArray()) {
            statement.getTransactions().addAll(Arrays.asList(gson.fromJson(statementElement, ProductStatementTransaction[].class)));
          } else {
            statement.getTransactions().add((gson.fromJson(statementElement, ProductStatementTransaction.class)));
          }
        }

        return statement;
      }
    });
  }

  /**
   * Plain secured GET whose whole body maps to ChatProperties.
   */
  public ChatProperties getChatProperties() {
    Gson gson = new GsonBuilder().create();
    return executeRequest(new Uri.Builder().path("rest/personal/chat/property").build(), HttpMethod.GET,
        AuthLevel.SECURED, new GsonParser<ChatProperties>(gson, ChatProperties.class));
  }

  /**
   * Its path contains "userlogindata/passwd/simplepasslist", which performRequest exempts from the
   * expired-password check. The list can therefore still be fetched while a password change is
   * being forced.
   */
  public List<String> getSimplePasswordList() {
    return executeRequest(
        new Uri.Builder().path("rest/personal/userlogindata/passwd/simplepasslist").build(),
        HttpMethod.GET, AuthLevel.SECURED, new ResponseHandler<List<String>>() {

          @Override
          public List<String> handle(String json) {
            return parseSimplePasswords(json);
          }
        });
  }

  /**
   * Asks the server how the two currencies compare for a self transfer. Both codes are sent as
   * query parameters in debit, credit order.
   */
  public CurrencyComparison getCurrencyComparison(String debitCurrency, String creditCurrency) {
    return executeRequest(
        new Uri.Builder().path("rest/personal/conversion/define_selffree_currency")
            .appendQueryParameter("debit_currency", debitCurrency)
            .appendQueryParameter("credit_currency", creditCurrency)
            .build(), HttpMethod.GET, AuthLevel.SECURED,
        new GsonParser<CurrencyComparison>(new Gson(), CurrencyComparison.class));
  }

  /**
   * Public GET, so it goes through publicClient and needs no session.
   */
  public SystemInfoResponse getSystemInfo () {
    Gson gson = new GsonBuilder().create();
    return executeRequest(new Uri.Builder().path("rest/public/system-info").build(), HttpMethod.GET, AuthLevel.PUBLIC, new GsonParser<SystemInfoResponse>(gson, SystemInfoResponse.class));
  }

  /**
   * GET keyed by doc_id. Confirmation tokens may arrive as an array or a single object through
   * TokenListDeserializer. checkConfirmation takes the same doc_id.
   */
  public ConfirmationInfo requestConfirmation(String docId) {
    return executeRequest(
        new Uri.Builder().path("rest/personal/document/confirmation/request")
            .appendQueryParameter("doc_id", docId)
            .build(), HttpMethod.GET, AuthLevel.SECURED, new GsonParser<ConfirmationInfo>(
            new GsonBuilder().registerTypeAdapter(new TypeToken<List<ConfirmationInfo.Token>>(){}.getType(), new TokenListDeserializer()).create(),
            ConfirmationInfo.class));
  }

  /**
   * Secured GET of the system property resource without a resource filter. getSystemServices uses
   * the same path with one.
   */
  public SystemProperties getSystemProperties() {
    Gson gson = new GsonBuilder().create();
    return executeRequest(new Uri.Builder().path("rest/personal/system/property").build(), HttpMethod.GET, AuthLevel.SECURED, new GsonParser<SystemProperties>(gson, SystemProperties.class));
  }

  /**
   * type and result are always appended, while tokenId is added only when non-empty. The PUT has
   * no body and is answered with a ConfirmationResult.
   */
  public ConfirmationResult checkConfirmation(String docId,
                                              String type,
                                              String result,
                                              String tokenId) {
    Uri.Builder builder = new Uri.Builder()
        .path("rest/personal/document/confirmation/check")
        .appendQueryParameter("doc_id", docId)
        .appendQueryParameter("type", type)
        .appendQueryParameter("result", result);

    if (!TextUtils.isEmpty(tokenId)) {
      builder.appendQueryParameter("token_id", tokenId);
    }

    return executeRequest(builder.build(), HttpMethod.PUT, AuthLevel.SECURED,
        new GsonParser<ConfirmationResult>(new Gson(), ConfirmationResult.class));
  }

  /**
   * Same path as getSystemProperties, narrowed by a fixed resource parameter and parsed into a
   * different type.
   */
  public SystemServices getSystemServices(){
    Gson gson = new GsonBuilder().create();
    return executeRequest(new Uri.Builder().path("rest/personal/system/property").appendQueryParameter("resource", "SERVICES/FL")
        .build(), HttpMethod.GET, AuthLevel.SECURED, new GsonParser<SystemServices>(gson, SystemServices.class));
  }

  /**
   * The signature takes the credit currency first, but the query lists debit first. Callers must
   * match the signature order, not the query order.
   */
  public Conversion getConversion(String creditAccCurrency, String debitAccCurrency,
                                  String currency, String amount) {
    return executeRequest(new Uri.Builder().path("rest/personal/conversion")
        .appendQueryParameter("debit_currency", debitAccCurrency)
        .appendQueryParameter("credit_currency", creditAccCurrency)
        .appendQueryParameter("amount", amount)
        .appendQueryParameter("currency", currency).build(), HttpMethod.GET,
        AuthLevel.SECURED, new GsonParser<Conversion>(new Gson(), Conversion.class));
  }

  /**
   * Same path as createTransferRur with mode=commission. The model is sent as is, without the
   * ignoreWarnings flag that the create call adds.
   */
  public Commission getCommissionRur(com.renteto.isimplemobile.model.transferrur.DocumentModel model) {
    final Gson gson = new GsonBuilder().create();

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/document/create/pay_transfer_rur")
            .appendQueryParameter("mode", "commission").build(), gson.toJson(model), HttpMethod.POST,
        AuthLevel.SECURED, new GsonParser<com.renteto.isimplemobile.model.Commission>(gson,
            com.renteto.isimplemobile.model.Commission.class));

  }

  /**
   * Looks up correspondent details by account number. getCorrAccountByCard does the same by card
   * number and yields the same type.
   */
  public CorrAccount getCorrAccount(String account) {
    return executeRequest(
        new Uri.Builder().path("rest/personal/other_corr/acc").appendQueryParameter("account_number", account).build(),
        HttpMethod.GET, AuthLevel.SECURED, new GsonParser<CorrAccount>(new Gson(), CorrAccount.class));
  }

  /**
   * The model is turned into a JSON tree so ignoreWarnings can be added beside its fields. It must
   * serialize to a JSON object; a null model gives JsonNull and getAsJsonObject throws before any
   * request.
   */
  public TransferDocument createTransferRur(com.renteto.isimplemobile.model.transferrur.DocumentModel model, boolean ignoreWarnings) {
    final Gson gson = new Gson();

    JsonObject jsonModel = gson.toJsonTree(model).getAsJsonObject();
    jsonModel.addProperty("ignoreWarnings", ignoreWarnings);
    final String req = gson.toJson(jsonModel);

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/document/create/pay_transfer_rur").build(), req,
        HttpMethod.POST, AuthLevel.SECURED, new GsonParser<TransferDocument>(gson, TransferDocument.class));
  }

  /**
   * Card-number variant of getCorrAccount on its own path.
   */
  public CorrAccount getCorrAccountByCard(String cardNumber) {
    return executeRequest(
        new Uri.Builder().path("rest/personal/other_corr/card").appendQueryParameter("card_number", cardNumber).build(),
        HttpMethod.GET, AuthLevel.SECURED, new GsonParser<CorrAccount>(new Gson(), CorrAccount.class));
  }

  /**
   * A null direction sends an empty object. Otherwise the enum's toString value is sent. Products
   * and document settings in the answer are read through their registered adapters.
   */
  public TransferProducts getTransferProducts(CorrDirection corrDirection) {
    JsonObject object = new JsonObject();

    if (corrDirection != null) {
      object.addProperty("corrDirection", corrDirection.toString());
    }

    return sendJsonRequest(new Uri.Builder().path("rest/personal/document/create/pay_transfer_rur")
            .appendQueryParameter("mode", "products").build(), new Gson().toJson(object), HttpMethod.POST,
        AuthLevel.SECURED,
        new GsonParser<TransferProducts>(
            new GsonBuilder().registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter()).create(),
            TransferProducts.class));
  }

  /**
   * Public lookup of credit types, parsed by parseCreditOffers into a fixed-size list.
   */
  public List<CreditOffer> getCreditTypes() {
    return executeRequest(
        new Uri.Builder()
            .path("public/json").appendQueryParameter("service", "credit_type")
            .build()
        , HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<CreditOffer>>() {

          @Override
          public List<CreditOffer> handle(String json) {
            return parseCreditOffers(json);
          }
        });
  }

  /**
   * Same tree-and-flag approach as createTransferRur, on the selffree path without a mode.
   */
  public TransferSelfDocument createSelfTransfer (DocumentModel model, boolean ignoreWarnings) {
    final Gson gson = new Gson();
    JsonObject jsonModel = gson.toJsonTree(model).getAsJsonObject();
    jsonModel.addProperty("ignoreWarnings", ignoreWarnings);
    final String req = gson.toJson(jsonModel);

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/document/create/selffree").build(), req,
        HttpMethod.POST, AuthLevel.SECURED, new GsonParser<TransferSelfDocument>(gson, TransferSelfDocument.class));
  }

  /**
   * The numeric id is sent in decimal text. The registered deserializer reads the payment schedule
   * list inside CreditPaymentData.
   */
  public CreditPaymentData getCreditPaymentData(long accountId) {

    return executeRequest(
        new Uri.Builder().path("rest/personal/payment_schedule")
            .appendQueryParameter("account_id", Long.toString(accountId))
            .build(), HttpMethod.GET, AuthLevel.SECURED,
        new GsonParser<CreditPaymentData>(
        new GsonBuilder().registerTypeAdapter(new TypeToken<List<CreditPaymentSchedule>>(){}.getType(), new CreditScheduleDeserializer()).create(),
            CreditPaymentData.class));
  }

  /**
   * Uses mode=products with an empty body. This is the same adapter setup as getTransferProducts,
   * getCreditPaymentParameters and getOpenContractParameters, so Products and DocumentSetting
   * arrays are read the same way in all four.
   */
  public SelfTransferParameters getSelfTransferParameters() {
    return sendJsonRequest(new Uri.Builder().path("rest/personal/document/create/selffree")
            .appendQueryParameter("mode", "products").build(), "{}", HttpMethod.POST, AuthLevel.SECURED,
        new GsonParser<SelfTransferParameters>(
            new GsonBuilder().registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter()).create(),
            SelfTransferParameters.class));
  }

  /**
   * Same tree-and-flag approach as createSelfTransfer on the credit payment path, and answered
   * with the same TransferSelfDocument type.
   */
  public TransferSelfDocument createCreditPayDocument(DocumentModel model, boolean ignoreWarnings) {
    final Gson gson = new Gson();
    JsonObject jsonModel = gson.toJsonTree(model).getAsJsonObject();
    jsonModel.addProperty("ignoreWarnings", ignoreWarnings);
    final String req = gson.toJson(jsonModel);

    return sendJsonRequest(
        new Uri.Builder()
            .path("rest/personal/document/create/doc_pay_credit").build(), req, HttpMethod.POST,
        AuthLevel.SECURED, new GsonParser<TransferSelfDocument>(gson, TransferSelfDocument.class));
  }

  /**
   * Same endpoint as getDocumentModelById, parsed into the transferrur DocumentModel instead.
   */
  public com.renteto.isimplemobile.model.transferrur.DocumentModel getTransferTemplate(String paramId) {
    return executeRequest(
        new Uri.Builder().path("rest/personal/template/get_by_id").appendQueryParameter("template_id", paramId)
            .build(), HttpMethod.GET, AuthLevel.SECURED,
        new GsonParser<com.renteto.isimplemobile.model.transferrur.DocumentModel>(new Gson(),
            com.renteto.isimplemobile.model.transferrur.DocumentModel.class));
  }

  /**
   * Unlike getSelfTransferParameters, this posts without a mode parameter, but it reads the answer
   * with the same adapters.
   */
  public SelfTransferParameters getCreditPaymentParameters() {
    return sendJsonRequest(new Uri.Builder().path("rest/personal/document/create/doc_pay_credit").build(), "{}",
        HttpMethod.POST, AuthLevel.SECURED, new GsonParser<SelfTransferParameters>(
            new GsonBuilder().registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter()).create(),
            SelfTransferParameters.class));
  }

  /**
   * Sends the module and type with a fixed gateType of 5, the same value markTipNotShown sends.
   * The tip is read through UsefulTip's own deserializer.
   */
  public UsefulTip getUsefulTip(String docModule,
                                                  String docType) {
      return executeRequest(new Uri.Builder().path("rest/personal/usefultip/get")
              .appendQueryParameter("doc_module", docModule).appendQueryParameter("doc_type", docType)
              .appendQueryParameter("gateType", Integer.toString(5)).build(), HttpMethod.GET, AuthLevel.SECURED,
          new GsonParser<>(new GsonBuilder().registerTypeAdapter(UsefulTip.class, new UsefulTip.UsefulTipDeserializer()).create(),
              UsefulTip.class));
  }

  /**
   * An empty body or the literal text "null" gives an empty list without parsing. Otherwise
   * "currencyRates" is read as an array or a single rate, and a missing key also gives an empty
   * list.
   */
  public List<CurrencyRate> getCurrencyRates() {
    return executeRequest(new Uri.Builder().path("rest/public/currency_rate").build(),
        HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<CurrencyRate>>() {
          @Override
          public List<CurrencyRate> handle(String json) {

            List<CurrencyRate> rates = new ArrayList<>();

            if (!TextUtils.isEmpty(json) && !json.equals("null")) {
              JsonParser parser = new JsonParser();
              Gson gson = new Gson();

              JsonElement p = parser.parse(json);

              JsonElement ratesElement = p.getAsJsonObject().get("currencyRates");
              if (ratesElement != null) {
                if (ratesElement.isJsonArray()) {
                  rates.addAll(Arrays.asList(gson.fromJson(ratesElement, CurrencyRate[].class)));
                } else {
                  rates.add(gson.fromJson(ratesElement, CurrencyRate.class));
                }
              }
            }

            return rates;
          }
        });
  }

  /**
   * Public lookup parsed by parseWorkCalendar into a fixed-size list.
   */
  public List<WorkCalendarDay> getWorkCalendarDays() {
    return executeRequest(
        new Uri.Builder().path("public/json").appendQueryParameter("service", "WORK_CALENDAR")
            .build(), HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<WorkCalendarDay>>() {
              @Override
              public List<WorkCalendarDay> handle(String json) {
                return parseWorkCalendar(json);
              }
            });
  }

  /**
   * Same path as getCurrencyRates but filtered by the two codes. The whole body is read as one
   * CurrencyRate, not from a "currencyRates" member.
   */
  public CurrencyRate getCurrencyRate(String baseCurrencyCode, String counterCurrencyCode) {
    return executeRequest(
        new Uri.Builder().path("rest/public/currency_rate")
            .appendQueryParameter("baseCurrencyCode", baseCurrencyCode)
            .appendQueryParameter("counterCurrencyCode", counterCurrencyCode).build(),
        HttpMethod.GET, AuthLevel.PUBLIC,
        new GsonParser<CurrencyRate>(new Gson(), CurrencyRate.class));
  }

  /**
   * Public lookup. The body must be a top-level array, and the result is fixed-size.
   */
  public List<DepositOffer> getDepositOffers() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "prog_contr_fl").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<DepositOffer>>() {
          @Override
          public List<DepositOffer> handle(String json) {
            return Arrays.asList(new Gson().fromJson(json, DepositOffer[].class));
          }
        });
  }

  /**
   * Public lookup parsed by parseFundSources, which accepts an array or a single object.
   */
  public List<FundSource> getFundSources() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "fund_sources").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<FundSource>>() {
          @Override
          public List<FundSource> handle(String json) {
            return parseFundSources(json);
          }
        });
  }

  /**
   * Builds a bodiless request. POST and PUT still declare a JSON content type so the server treats
   * them as JSON calls. GET and DELETE send no content type.
   */
  protected <T> T executeRequest(Uri uri, HttpMethod method, AuthLevel authLevel,
                                 ResponseHandler<T> responseHandler) {
    HttpRequestTemplate request;
    if (method == HttpMethod.POST || method == HttpMethod.PUT) {
      request = new GetRequest("application/json");
    } else {
      request = new GetRequest();
    }
    // The HTTP method name is stored through setMethod, and performRequest reads it back through
    // getMethod when logging.
    request.setMethod(method.toString());

    return performRequest(uri, request, authLevel, responseHandler);
  }

  /**
   * Shared path for every call: build the URL, log, send, map failures, check session flags, then
   * decode. The session checks run before handleResponse, so a flagged response never reaches the
   * caller's handler even when its result is OK.
   */
  protected <T> T performRequest(Uri uri, HttpRequestTemplate request, AuthLevel authLevel,
                                 ResponseHandler<T> responseHandler) {

    ServerResponse response;

    // The query string is part of uri.toString(), so it travels in the URL.
    request.setUrl(baseUrl + uri.toString());

    try {
      // Only the method and path are logged. The query string is left out of this line, and the
      // body appears only as its length.
      logLongText("Request: " + request.getMethod() + " " + baseUrl + uri.getPath());
      if (!TextUtils.isEmpty(request.getBody())) {
        logLongText("Request body: " + request.getBody().length() + " chars");
      }

      // SECURED goes through the secured client. Every other level goes through the public client.
      if (authLevel == AuthLevel.SECURED) {
        response = securedClient.execute(request);
      } else {
        response = publicClient.execute(request);
      }

    } catch (Exception e) {
      LOG.e("Error: %s", e.getMessage());
      // A transport error of type ApiException2 with code 10003 keeps that code on the thrown
      // ServerException. An SSL handshake failure gets code 10004. Anything else becomes the
      // generic server-unavailable text with code 0.
      if (e instanceof ApiException2 && ((ApiException2)e).getCode() == 10003) {
        throw ErrorFactory.errorWithCode("Требуется повторная регистрация ПИН-кода",
            10003);
      }
      if (e instanceof SSLHandshakeException) {
        throw ErrorFactory.errorWithCode("Ошибка подключения SSL. Не удалось создать безопасное соединение с сервером", 10004);
      }
      final String errorText = MyApplication.getInstance().getString(R.string.error_server_unavailable);
      throw ErrorFactory.error(errorText);
    }

    // A null response is treated like an unreachable server.
    if (response != null) {
      LOG.i("Response code: %s, passwordExpired: %b, pinExpired %b", response.getResult(),
          response.isPasswordExpired(), response.isPinExpired());
    } else {
      final String errorText = MyApplication.getInstance().getString(R.string.error_server_unavailable);
      throw ErrorFactory.error(errorText);
    }

    if (!TextUtils.isEmpty(response.getText())) {

      LOG.i("Response body:");

      // The response text is cut into 3000-character pieces here as well. Each piece is at most
      // 3000 characters, so logLongText logs it in one call.
      for(int i = 0, n = 3000; i < response.getText().length(); i = n, n+=3000){
        if(n > response.getText().length())
          n = response.getText().length();
        logLongText(response.getText().substring(i,n));
      }
    }

    // The order of checks decides which code wins. A response marked both password-expired and
    // PIN-expired throws 10001. The two password-change paths are exempt from 10001 so an expired
    // password can still be changed.
    if (response.isPasswordExpired() && !uri.getPath()
        .contains("userlogindata/passwd/change") && !uri.getPath()
        .contains("userlogindata/passwd/simplepasslist")) {
      throw ErrorFactory.errorWithCode("Пароль просрочен", 10001);
    } else if (response.isPinExpired()) {
      throw ErrorFactory.errorWithCode("Пин деактивирован", 10000);
    } else if (response.isTemporaryBlocked()) {
      // The unblock time from the response is appended to the fixed message, and the code is
      // 10002.
      throw ErrorFactory.errorWithCode(
          "Учетная запись заблокирована. Разблокировка: " + response.getUnblockTime(),
          10002);
    } else if (response.isNeedValidKey()) {
      // A response that asks for a valid key throws a plain error with code 0.
      throw ErrorFactory.error("Указан неверный код");
    }

    return handleResponse(responseHandler, response);
  }

  /**
   * Any method string is accepted. POST and PUT are both used with it here, for example PUT by
   * changeProductAlias. The body is written later, when the client calls configureConnection.
   */
  protected <T> T sendJsonRequest(Uri uri, String json, HttpMethod method,
                                  AuthLevel authLevel,
                                  ResponseHandler<T> responseHandler) {
    PostRequest request = new PostRequest();
    request.setMethod(method.toString());
    // The JSON body is stored separately from the URL. performRequest logs it through getBody
    // when it is not empty.
    request.setJsonBody(json);

    return performRequest(uri, request, authLevel, responseHandler);
  }

  /**
   * Uses FetchLastDocument, which takes the first object found under any top-level key, so the
   * caller does not need to know the key name.
   */
  public LastDocument getLastDocument(String docModule,
                                                       String docType,
                                                       String docIds) {
    return executeRequest(
        new Uri.Builder().path("rest/personal/document/byid")
            .appendQueryParameter("doc_module", docModule)
            .appendQueryParameter("doc_type", docType)
            .appendQueryParameter("doc_ids", docIds)
            .build(), HttpMethod.GET, AuthLevel.SECURED, new FetchLastDocument());
  }

  /**
   * The status list comes from getStatusFilter, which subclasses may override. pointOfReference is
   * sent only when non-null.
   */
  public List<LastDocument> getLastDocuments(String pointOfReference,
                                                                String numberOfEntries) {
    Uri.Builder builder = new Uri.Builder().path("rest/personal/last_documents");
    builder.appendQueryParameter("number_of_entries", numberOfEntries);
    builder.appendQueryParameter("list_of_statuses", getStatusFilter());

    if (pointOfReference != null) {
      builder.appendQueryParameter("point_of_reference", pointOfReference);
    }

    return executeRequest(builder.build(), HttpMethod.GET, AuthLevel.SECURED,
        new ResponseHandler<List<LastDocument>>() {
          @Override
          public List<LastDocument> handle(String json) {
            List<LastDocument> documents = new ArrayList<>();

            if (!TextUtils.isEmpty(json) && !json.equals("null")) {
              JsonParser parser = new JsonParser();
              Gson gson = new GsonBuilder().create();

              JsonElement jsonElement = parser.parse(json);

              // "lastDocument" may be an array or a single object. Both are returned as a list.
              // A missing key gives an empty list.
              JsonElement documentElement = jsonElement.getAsJsonObject().get("lastDocument");

              if (documentElement != null && documentElement.isJsonArray()) {
                documents.addAll(
                    Arrays.asList(gson.fromJson(documentElement, LastDocument[].class)));


              } else if (documentElement != null) {
                documents.add(gson.fromJson(documentElement, LastDocument.class));
              }
            }

            return documents;
          }
        });
  }

  /**
   * Builds a status filter from three flags and sends the remaining filters in a JSON body.
   */
  public List<LastDocument> getLastDocumentsByType(String pointOfReference,
                                                                      String numberOfEntries,
                                                                      String accId,
                                                                      Double amountFrom,
                                                                      Double amountTo,
                                                                      Date dateFrom,
                                                                      Date dateTo,
                                                                      boolean sent,
                                                                      boolean done,
                                                                      boolean rejected) {
    Uri.Builder builder = new Uri.Builder().path("rest/personal/last_documents/doc_types");
    builder.appendQueryParameter("number_of_entries", numberOfEntries);

    if (pointOfReference != null) {
      builder.appendQueryParameter("point_of_reference", pointOfReference);
    }
    // The status text grows by putting the new group in front of what is already there. Trace with
    // sent and done set: it starts as "send;for_send;for_send_abs", then done makes
    // "end;send;for_send;for_send_abs". Adding rejected would put
    // "decline;for_decline;cancel;for_cancel;" in front of that.
    String statuses = sent ? TextUtils.join(";", new String[]{"send", "for_send", "for_send_abs"}) : "";
    ArrayList<String> statuses_list;
    if (done) {
      statuses_list = new ArrayList(Arrays.asList("end"));
      if (!TextUtils.isEmpty(statuses)) statuses_list.add(statuses);
      statuses = TextUtils.join(";", statuses_list);
    }
    if (rejected) {
      statuses_list = new ArrayList(Arrays.asList("decline", "for_decline", "cancel", "for_cancel"));
      if (!TextUtils.isEmpty(statuses)) statuses_list.add(statuses);
      statuses = TextUtils.join(";", statuses_list);
    }
    // With no flag set, the filter falls back to all eight statuses. This list does not include
    // the wait_confirm status that getStatusFilter has.
    if (TextUtils.isEmpty(statuses)) statuses = TextUtils.join(";", new String[] {"send", "for_send", "for_send_abs", "end", "decline", "for_decline", "cancel", "for_cancel"});

    builder.appendQueryParameter("list_of_statuses", statuses);

    // Only filters that were given are written. An empty accId or a null amount or date is left
    // out, so the server sees no key rather than a null.
    JsonObject requestJsonObject = new JsonObject();
    if (!TextUtils.isEmpty(accId)) {
      requestJsonObject.addProperty("accId", accId);
    }
    if (amountFrom != null) {
      requestJsonObject.addProperty("amountFrom", amountFrom);
    }
    if (amountTo != null) {
      requestJsonObject.addProperty("amountTo", amountTo);
    }
    // Dates are sent as yyyyMMdd text.
    DateFormatter dateFormatter = new DateFormatter("yyyyMMdd", false);
    if (dateFrom != null) {
      requestJsonObject.addProperty("dateFrom", dateFormatter.format(dateFrom));
    }
    if (dateTo != null) {
      requestJsonObject.addProperty("dateTo", dateFormatter.format(dateTo));
    }

    return sendJsonRequest(builder.build(), gson.toJson(requestJsonObject), HttpMethod.POST, AuthLevel.SECURED,
        new ResponseHandler<List<LastDocument>>() {
          @Override
          public List<LastDocument> handle(String json) {
            // An empty body or the literal text "null" gives an empty list. Otherwise
            // "lastDocument" is read as an array or a single document.
            List<LastDocument> documents = new ArrayList<>();

            if (!TextUtils.isEmpty(json) && !json.equals("null")) {
              JsonParser parser = new JsonParser();
              Gson gson = new GsonBuilder().create();

              JsonElement jsonElement = parser.parse(json);

              JsonElement documentElement = jsonElement.getAsJsonObject().get("lastDocument");

              if (documentElement.isJsonArray()) {
                documents.addAll(
                    Arrays.asList(gson.fromJson(documentElement, LastDocument[].class)));


              } else {
                documents.add(gson.fromJson(documentElement, LastDocument.class));
              }
            }

            return documents;
          }
        });
  }

  /**
   * Nine semicolon-separated statuses used by getLastDocuments. Unlike the fallback in
   * getLastDocumentsByType, it includes wait_confirm.
   */
  protected String getStatusFilter() {
    return "decline;end;send;for_send;for_send_abs;for_decline;wait_confirm;cancel;for_cancel";
  }

  /**
   * Secured GET whose whole body maps to PingResult.
   */
  public PingResult ping() {
    return executeRequest(new Uri.Builder().path("rest/personal/pfm/ping").build(), HttpMethod.GET, AuthLevel.SECURED, new GsonParser<PingResult>(new Gson(), PingResult.class));
  }

  /**
   * Public lookup copied into a mutable list.
   */
  public List<NDS> getNdsTypes() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "ru_rko_nds_type").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<NDS>>() {
          @Override
          public List<NDS> handle(String json) {
            Gson gson = new Gson();
            return new ArrayList<NDS>(Arrays.asList(gson.fromJson(json, NDS[].class)));
          }
        });
  }

  /**
   * The result is discarded. The call still goes through performRequest, so expired-password,
   * expired-PIN and blocked-account flags surface as exceptions.
   */
  public void pingUser() {
    executeRequest(new Uri.Builder().path("rest/personal/ping").build(), HttpMethod.GET,
        AuthLevel.SECURED, new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * Public lookup copied into a mutable list.
   */
  public List<BankOfferGroup> getBankOfferGroups() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "products").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<BankOfferGroup>>() {
          @Override
          public List<BankOfferGroup> handle(String json) {
            Gson gson = new Gson();
            return new ArrayList<BankOfferGroup>(
                Arrays.asList(gson.fromJson(json, BankOfferGroup[].class)));
          }
        });
  }

  /**
   * Registers for the "personal" module path through registerDevice.
   */
  public void registerPush(String pushId, String deviceId, String deviceName) {
    registerDevice(pushId, deviceId, deviceName, "personal");
  }

  /**
   * agreeRules is added only when non-null, so the server can tell "not asked" from false.
   */
  public IdDocument requestOpenAccount(String progId, Boolean agreeRules) {
    Gson gson = new Gson();
    JsonObject object = new JsonObject();
    object.addProperty("progContrId", progId);
    if (agreeRules != null) {
      object.addProperty("agreeRules", agreeRules);
    }
    String body = gson.toJson(object);

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/request/process/request_open_acc").build(), body,
        HttpMethod.POST, AuthLevel.SECURED, new GsonParser<IdDocument>(gson, IdDocument.class));
  }


  /**
   * appName becomes a path segment, as in "rest/personal/notify/xmpp/registration_device". All
   * values are sent as query parameters on a bodiless PUT, and the answer is discarded.
   */
  public void registerDevice(String pushId, String deviceId, String deviceName, String appName) {
    executeRequest(new Uri.Builder().path("rest/" + appName + "/notify/xmpp/registration_device")
            .appendQueryParameter("device_id", deviceId)
            .appendQueryParameter("device_name", deviceName)
            .appendQueryParameter("push_id", pushId)
            .appendQueryParameter("platform", getPushPlatform())
            .build(), HttpMethod.PUT, AuthLevel.SECURED,
        new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * Each argument that is non-null is written under the server's key. Several keys differ from the
   * parameter names: secretSign goes out as "cardSign", usedAccount as "accNumber",
   * usedAccountNumber as "accId" and notDelivery as "agreeRules".
   */
  public IdDocument requestOpenCard(String id, Boolean resident, Boolean urgent,
                                             String branch, String secretWord, String secretSign,
                                             String usedAccount, String usedCard, String usedAccountNumber,
                                             Boolean notDelivery) {
    JsonObject object = new JsonObject();

    if (id != null) {
      object.add("progCardId", new JsonPrimitive(id));
    }

    if (resident != null) {
      object.add("resident", new JsonPrimitive(resident));
    }

    if (urgent != null) {
      object.add("urgent", new JsonPrimitive(urgent));
    }

    if (branch != null) {
      object.add("giveBranchCode", new JsonPrimitive(branch));
    }

    if (secretWord != null) {
      object.add("secretWord", new JsonPrimitive(secretWord));
    }

    if (secretSign != null) {
      object.add("cardSign", new JsonPrimitive(secretSign));
    }

    if (usedAccount != null) {
      object.add("accNumber", new JsonPrimitive(usedAccount));
    }

    if (usedCard != null) {
      object.add("cardNumber", new JsonPrimitive(usedCard));
    }

    if (usedAccountNumber != null) {
      object.add("accId", new JsonPrimitive(usedAccountNumber));
    }

    if (notDelivery != null) {
      object.add("agreeRules", new JsonPrimitive(notDelivery));
    }

    Gson gson = new Gson();

    String body = gson.toJson(object);

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/request/process/fl_request_open_card")
            .build(), body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<IdDocument>(
            gson, IdDocument.class)
    );

  }

  /**
   * Reports a push message as read through updatePushStatus.
   */
  public void markRead(String cloudId, String messageId) {
    updatePushStatus(cloudId, messageId, "read");
  }

  /**
   * Returns the top-level "success" flag of the ping. A body without that flag makes parseSuccess
   * throw, which becomes a server-unavailable error.
   */
  public boolean isBest2PayAvailable() {
    return executeRequest(
        new Uri.Builder().path("rest/personal/best2pay/ping").build()
        , HttpMethod.GET, AuthLevel.SECURED, new ResponseHandler<Boolean>() {

          @Override
          public Boolean handle(String json) {
            return parseSuccess(json);
          }
        });
  }

  /**
   * progId is sent as a JSON number.
   */
  public IdDocument requestOpenCredit (long progId) {
    Gson gson = new Gson();
    JsonObject object = new JsonObject();
    object.addProperty("progId", progId);
    String body = gson.toJson(object);

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/open_credit").build(), body,
        HttpMethod.POST, AuthLevel.SECURED, new GsonParser<IdDocument>(gson, IdDocument.class));
  }

  /**
   * Reports a push message as delivered through updatePushStatus.
   */
  public void markDelivered(String cloudId, String messageId) {
    updatePushStatus(cloudId, messageId, "delivered");
  }

  /**
   * An empty or null reason sends an empty object. The answer is discarded, but errors still
   * throw.
   */
  public void blockUser(String reason) {
    JsonObject object = new JsonObject();

    if (!TextUtils.isEmpty(reason)) {
      object.add("blockReason", new JsonPrimitive(reason));
    }

    sendJsonRequest(
        new Uri.Builder().path("rest/personal/user/block").build(), new Gson().toJson(object), HttpMethod.POST, AuthLevel.SECURED,
        new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * Same tree-and-flag approach as the transfer calls. The document must serialize to a JSON
   * object.
   */
  public IdDocument requestOpenDeposit(OpenDepositDocument depositDocument, boolean ignoreWarnings) {
    Gson gson = new Gson();

    JsonObject jsonDocument = gson.toJsonTree(depositDocument).getAsJsonObject();
    jsonDocument.addProperty("ignoreWarnings", ignoreWarnings);
    String body = gson.toJson(jsonDocument);

    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/request/process/open_contr")
            .build(), body, HttpMethod.POST, AuthLevel.SECURED, new GsonParser<IdDocument>(
            gson, IdDocument.class)
    );
  }

  /**
   * Sent at PUBLIC level through the "push_status" lookup service, so no session is needed. All
   * three values are always written.
   */
  public void updatePushStatus(String cloudId, String messageId, String status) {
    JsonObject object = new JsonObject();
    object.add("cloud_id", new JsonPrimitive(cloudId));
    object.add("event_id", new JsonPrimitive(messageId));
    object.add("push_status", new JsonPrimitive(status));

    sendJsonRequest(
        new Uri.Builder().path("public/json").appendQueryParameter("service", "push_status")
            .build(), new Gson().toJson(object), HttpMethod.POST,
        AuthLevel.PUBLIC, new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * id is unboxed through Long.toString, so it must be non-null. gateType carries the same fixed 5
   * as getUsefulTip.
   */
  public void markTipNotShown(String docModule,
                                    String docType,
                                    Long id) {
    executeRequest(new Uri.Builder().path("rest/personal/usefultip/not_show")
            .appendQueryParameter("doc_module", docModule).appendQueryParameter("doc_type", docType)
            .appendQueryParameter("gateType", Integer.toString(5))
            .appendQueryParameter("id", Long.toString(id)).build(), HttpMethod.POST,
        AuthLevel.SECURED, new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * Uses mode=products on the deposit path. An empty id sends an empty object. The answer is read
   * with the same adapters as the other products calls.
   */
  public OpenDepositParameters getOpenContractParameters(String progContId) {
    JsonObject object = new JsonObject();

    if (!TextUtils.isEmpty(progContId)) {
      object.addProperty("progContrId", progContId);
    }

    return sendJsonRequest(new Uri.Builder().path("rest/personal/request/process/open_contr")
            .appendQueryParameter("mode", "products").build(), new Gson().toJson(object), HttpMethod.POST, AuthLevel.SECURED,
        new GsonParser<OpenDepositParameters>(
            new GsonBuilder().registerTypeAdapter(Products.class, new ProductsDeserializer())
                .registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter()).create(),
            OpenDepositParameters.class));
  }

  /**
   * Uses the fixed "personal" module name.
   */
  public void subscribeDevice(String platform, String deviceId) {
    subscribeDeviceForModule(platform, deviceId, "personal");
  }

  /**
   * Same deposit path without a mode and with an empty body. Only the DocumentSetting adapter is
   * registered here, not ProductsDeserializer.
   */
  public OpenDepositParameters getOpenContractDefaults() {
    JsonObject object = new JsonObject();

    return sendJsonRequest(new Uri.Builder().path("rest/personal/request/process/open_contr").build(), new Gson().toJson(object),
        HttpMethod.POST, AuthLevel.SECURED, new GsonParser<OpenDepositParameters>(
            new GsonBuilder().registerTypeAdapter(DocumentSetting[].class, new DocumentSettingAdapter()).create(), OpenDepositParameters.class));
  }

  protected void subscribeDeviceForModule(String platform, String deviceId, String appName) {
    throw null;
  }

  /**
   * The model is serialized as the body. "statistic" is read as an array or a single entry, with
   * item and transaction arrays going through Statistic's deserializers. A missing key gives an
   * empty list.
   */
  public List<Statistic> getStatistics(Model model) {

    String body = new Gson().toJson(model);

    return sendJsonRequest(new Uri.Builder().path("rest/personal/pfm/stat").build(), body,
        HttpMethod.POST, AuthLevel.SECURED, new ResponseHandler<List<Statistic>>() {
          @Override
          public List<Statistic> handle(String json) {
            JsonParser parser = new JsonParser();
            Gson gson = new GsonBuilder()
                .registerTypeAdapter(Item[].class, new Statistic.ItemsDeserializer())
                .registerTypeAdapter(Transaction[].class, new Statistic.TransactionsDeserializer())
                .create();

            JsonElement statisticElement = parser.parse(json).getAsJsonObject().get("statistic");

            if (statisticElement != null) {
              if (statisticElement.isJsonArray()) {
                return new ArrayList<Statistic>(
                    Arrays.asList(gson.fromJson(statisticElement, Statistic[].class)));
              } else {
                ArrayList<Statistic> statisticList = new ArrayList<>();
                statisticList.add(gson.fromJson(statisticElement, Statistic.class));
                return statisticList;
              }
            }
            else {
              return new ArrayList<Statistic>();
            }
          }
        });
  }

  /**
   * Checks the device under the fixed "personal" module name.
   */
  public DeviceForPush checkDevice(String platform, String deviceId) {
    return checkDeviceForModule(platform, deviceId, "personal");
  }

  /**
   * Public lookup copied into a mutable list.
   */
  public List<PayStat> getPayGround() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "pay_ground").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<PayStat>>() {
          @Override
          public List<PayStat> handle(String json) {
            Gson gson = new Gson();
            return new ArrayList<PayStat>(Arrays.asList(gson.fromJson(json, PayStat[].class)));
          }
        });
  }

  /**
   * The platform argument is sent as the "push_id" query parameter. appName is a path segment, as
   * in registerDevice.
   */
  public DeviceForPush checkDeviceForModule(String platform, String deviceId, String appName) {
    return executeRequest(new Uri.Builder().path("rest/" + appName + "/notify/xmpp/check_device")
            .appendQueryParameter("device_id", deviceId)
            .appendQueryParameter("push_id", platform)
            .build(), HttpMethod.GET, AuthLevel.SECURED,
        new GsonParser<DeviceForPush>(new Gson(), DeviceForPush.class));
  }

  /**
   * Public lookup parsed by parsePayIdentityDocTypes into a mutable list.
   */
  public List<PayIdentityDocType> getIdentityDocTypes() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "ru_rko_identity_doc_type_taxes").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<PayIdentityDocType>>() {
          @Override
          public List<PayIdentityDocType> handle(String json) {
            return parsePayIdentityDocTypes(json);
          }
        });
  }

  /**
   * The name is always written and the comment only when non-null, under "description". The source
   * document goes in the query.
   */
  public void createTemplate(String docId, String name, String comment) {
    JsonObject object = new JsonObject();
    object.add("name", new JsonPrimitive(name));
    if (comment != null) {
      object.add("description", new JsonPrimitive(comment));
    }

    sendJsonRequest(new Uri.Builder().path("rest/personal/template/create_by_id").appendQueryParameter("document_id", docId)
        .build(), new Gson().toJson(object), HttpMethod.POST, AuthLevel.SECURED,
        new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * text is sent as "code" and count as "max_record_count". The body must be a top-level array.
   */
  public List<PayStat> getKbkCodes(String text, int count) {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "pay_kbk").appendQueryParameter("code", text)
        .appendQueryParameter("max_record_count", Integer.toString(count)).build(),
        HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<PayStat>>() {
          @Override
          public List<PayStat> handle(String json) {
            Gson gson = new Gson();
            return new ArrayList<PayStat>(Arrays.asList(gson.fromJson(json, PayStat[].class)));
          }
        });
  }

  /**
   * Unsubscribes under the fixed "personal" module name.
   */
  public void unsubscribeDevice(String deviceId) {
    unsubscribeDeviceForModule(deviceId, "personal");
  }

  /**
   * Public lookup copied into a mutable list.
   */
  public List<PayStat> getPayStats() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "pay_stat").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<PayStat>>() {
          @Override
          public List<PayStat> handle(String json) {
            Gson gson = new Gson();
            return new ArrayList<PayStat>(Arrays.asList(gson.fromJson(json, PayStat[].class)));
          }
        });
  }

  /**
   * Bodiless DELETE with the module name as a path segment. The answer is discarded.
   */
  public void unsubscribeDeviceForModule(String deviceId, String appName) {
    executeRequest(new Uri.Builder()
            .path("rest/" + appName + "/notify/xmpp/unsubscribe_device")
            .appendQueryParameter("device_id", deviceId)
            .build(), HttpMethod.DELETE, AuthLevel.SECURED,
        new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * Public lookup copied into a mutable list.
   */
  public List<PayStat> getTaxPeriods() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "pay_taxperiod").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<PayStat>>() {
          @Override
          public List<PayStat> handle(String json) {
            Gson gson = new Gson();
            return new ArrayList<PayStat>(Arrays.asList(gson.fromJson(json, PayStat[].class)));
          }
        });
  }

  /**
   * A PUT with a JSON body, so it goes through sendJsonRequest rather than executeRequest.
   */
  public void changeProductAlias(String id, String alias) {
    JsonObject object = new JsonObject();
    object.add("id", new JsonPrimitive(id));
    object.add("alias", new JsonPrimitive(alias));

    String body = new Gson().toJson(object);

    sendJsonRequest(new Uri.Builder().path("rest/personal/product/change_alias")
            .build(), body, HttpMethod.PUT, AuthLevel.SECURED,
        new GsonParser<Object>(new Gson(), Object.class));
  }

  /**
   * Posts an empty object to the transfer create path and reads "docSettings" with
   * parseDocumentSettings, not with DocumentSettingAdapter.
   */
  public List<DocumentSetting> getDocumentSettingsRur() {
    return sendJsonRequest(
        new Uri.Builder().path("rest/personal/document/create/pay_transfer_rur").build(), "{}",
        HttpMethod.POST, AuthLevel.SECURED, new ResponseHandler<List<DocumentSetting>>() {
          @Override
          public List<DocumentSetting> handle(String json) {
            return parseDocumentSettings(json);
          }
        });
  }


  /**
   * Public lookup. The body must be a top-level array, and the result is fixed-size.
   */
  public List<AccountOffer> getAccountOffers() {
    return executeRequest(
        new Uri.Builder().path("public/json").appendQueryParameter("service", "prog_acc")
            .build(), HttpMethod.GET, AuthLevel.PUBLIC, new ResponseHandler<List<AccountOffer>>() {
          @Override
          public List<AccountOffer> handle(String json) {

            return Arrays.asList(new Gson().fromJson(json, AccountOffer[].class));
          }
        });
  }

  /**
   * isTemplate is turned into text with toString, so it must be non-null. action is sent only when
   * non-empty. The payment map becomes a flat JSON object of string values, and the answer goes
   * through PaymentDocumentParser.
   */
  public PaymentDocument processPayment(String target, String action, Boolean isTemplate,
                                        HashMap<String, String> payments) {
    Uri.Builder builder = new Uri.Builder()
        .path("rest/personal/payment_services/process_pay")
        .appendQueryParameter("target_id", target)
        .appendQueryParameter("is_template", isTemplate.toString());

    if (!TextUtils.isEmpty(action)) {
      builder.appendQueryParameter("action", action);
    }

    String body = new JSONObject(payments).toString();

    return sendJsonRequest(builder.build(), body, HttpMethod.POST, AuthLevel.SECURED,
        new PaymentDocumentParser());
  }

  /**
   * Sends sync_accounts=true. An empty or "null" body gives an empty list. "account" may be an
   * array or a single account.
   */
  public List<Account> getAccounts() {
    return executeRequest(
        new Uri.Builder().path("rest/personal/account").appendQueryParameter("sync_accounts", "true").build(),
        HttpMethod.GET, AuthLevel.SECURED, new ResponseHandler<List<Account>>() {
          @Override
          public List<Account> handle(String json) {

            List<Account> accounts = new ArrayList<>();

            if (!TextUtils.isEmpty(json) && !json.equals("null")) {
              JsonParser parser = new JsonParser();
              Gson gson = new Gson();

              JsonElement p = parser.parse(json);

              JsonElement accountsElement = p.getAsJsonObject().get("account");
              if (accountsElement != null) {
                if (accountsElement.isJsonArray()) {
                  accounts.addAll(Arrays.asList(gson.fromJson(accountsElement, Account[].class)));
                } else {
                  accounts.add(gson.fromJson(accountsElement, Account.class));
                }
              }
            }

            return accounts;
          }
        });
  }

  /**
   * Posts an empty object to the payment path and hands its "accIdProducts" object straight to
   * ProductsDeserializer with a null context. That deserializer must therefore not rely on the
   * context on this path.
   */
  public Products getProducts() {
    return sendJsonRequest(new Uri.Builder().path("rest/personal/payment_services/process_pay").build(), "{}",
        HttpMethod.POST, AuthLevel.SECURED, new ResponseHandler<Products>() {
          @Override
          public Products handle(String json) {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(json);
            JsonObject productsElement = jsonElement.getAsJsonObject().getAsJsonObject("accIdProducts");

            ProductsDeserializer deserializer = new ProductsDeserializer();
            return deserializer.deserialize(productsElement, Products.class, null);

          }
        });
  }

  /**
   * Public lookup copied into a mutable list.
   */
  public List<BankOffice> getBankOffices() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "banks").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<BankOffice>>() {
          @Override
          public List<BankOffice> handle(String json) {
            return new ArrayList<BankOffice>(Arrays.asList(new Gson().fromJson(json, BankOffice[].class)));
          }
        });
  }

  /**
   * Joins the ids with commas, so ["1","2","3"] gives "1,2,3". A null or empty array sends an
   * empty doc_ids. The bodiless GET is built by hand, and the raw response text is returned
   * instead of parsed.
   */
  public String printPdf(String[] documentIds) {
    String listIds = "";
    if (documentIds != null) {
      for (int i = 0; i < documentIds.length; i++) {
        if (listIds.length() > 0) {
          listIds = listIds + ",";
        }
        listIds = listIds + documentIds[i];
      }
    }

    Uri uri = new Uri.Builder().path("rest/personal/print/pdf")
        .appendQueryParameter("doc_ids", listIds).build();
    GetRequest request = new GetRequest();
    request.setMethod(HttpMethod.GET.toString());
    return performRequest(uri, request, AuthLevel.SECURED, new ResponseHandler<String>() {
      @Override
      public String handle(String str) {
        return parseRawText(str);
      }
    });
  }

  /**
   * BankBranchTypeAdapter reads the branch type. The body may be an array or a single branch.
   */
  public List<BankBranch> getAtms() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "atms").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<BankBranch>>() {
          @Override
          public List<BankBranch> handle(String json) {
            Gson gson = new GsonBuilder().registerTypeAdapter(BankBranchType.class, new BankBranchTypeAdapter())
                .create();
            JsonParser parser = new JsonParser();
            JsonElement branchesElement = parser.parse(json);
            List<BankBranch> branches = new ArrayList<BankBranch>();
            if (branchesElement.isJsonArray()) {
              branches.addAll(Arrays.asList(gson.fromJson(branchesElement, BankBranch[].class)));
            } else {
              branches.add(gson.fromJson(branchesElement, BankBranch.class));
            }
            return branches;
          }
        });
  }

  /**
   * An empty device id fails before any network call, with the localized service-unavailable text
   * and an IllegalArgumentException as cause. The PIN is passed in already salted and travels as a
   * query parameter on a bodiless PUT.
   */
  public ConfirmationInfo registerPin(String loginId, String deviceId, String pin,
                                      String deviceName) throws ServerException {
    if (TextUtils.isEmpty(deviceId)) {
      final String errorText = MyApplication.getInstance().getString(R.string.error_service_unavailable);
      throw ErrorFactory.errorWithCause(errorText, new IllegalArgumentException("Device id can't be empty"));
    }

    return executeRequest(
        new Uri.Builder().path("rest/personal/pin/register").appendQueryParameter("username", loginId)
            .appendQueryParameter("device_id", deviceId).appendQueryParameter("device_name", deviceName)
            .appendQueryParameter("salted_pin", pin).build(), HttpMethod.PUT, AuthLevel.SECURED,
        new GsonParser<ConfirmationInfo>(
            new GsonBuilder().registerTypeAdapter(new TypeToken<List<ConfirmationInfo.Token>>(){}.getType(), new TokenListDeserializer())
                .create(),
            ConfirmationInfo.class));
  }

  /**
   * The body may be an array or a single contact, and the result is mutable.
   */
  public List<BankContact> getContacts() {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "contacts").build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<BankContact>>() {
          @Override
          public List<BankContact> handle(String json) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement contactsElement = parser.parse(json);
            List<BankContact> contacts = new ArrayList<BankContact>();
            if (contactsElement.isJsonArray()) {
              contacts.addAll(Arrays.asList(gson.fromJson(contactsElement, BankContact[].class)));
            } else {
              contacts.add(gson.fromJson(contactsElement, BankContact.class));
            }
            return contacts;
          }
        });
  }

  /**
   * Rejects an empty device id before any request, as registerPin does. tokenId is appended only
   * when non-empty.
   */
  public ConfirmationResult confirmPin(String loginId, String deviceId, String type, String result,
                                       String tokenId) throws ServerException {
    if (TextUtils.isEmpty(deviceId)) {
      final String errorText = MyApplication.getInstance().getString(R.string.error_service_unavailable);
      throw ErrorFactory.errorWithCause(errorText, new IllegalArgumentException("Device id can't be empty"));
    }

    Uri.Builder builder = new Uri.Builder().path("rest/personal/pin/confirm")
        .appendQueryParameter("username", loginId)
        .appendQueryParameter("device_id", deviceId)
        .appendQueryParameter("type", type)
        .appendQueryParameter("result", result);
    if (!TextUtils.isEmpty(tokenId)) {
      builder.appendQueryParameter("token_id", tokenId);
    }

    return executeRequest(builder.build(),
        HttpMethod.PUT, AuthLevel.SECURED,
        new GsonParser<ConfirmationResult>(new Gson(), ConfirmationResult.class));
  }

  /**
   * Public lookup filtered by the "bik" parameter, copied into a mutable list.
   */
  public List<Bank1> getBanksByBik(String bik) {
    return executeRequest(new Uri.Builder().path("public/json").appendQueryParameter("service",
        "banks_ru").appendQueryParameter("bik", bik).build(), HttpMethod.GET, AuthLevel.PUBLIC,
        new ResponseHandler<List<Bank1>>() {
          @Override
          public List<Bank1> handle(String json) {
            return new ArrayList<Bank1>(Arrays.asList(new Gson().fromJson(json, Bank1[].class)));
          }
        });
  }

  /**
   * Rejects an empty device id before any request, the same way as registerPin and confirmPin.
   */
  public PinParameters getPinParameters(String loginId, String deviceId) throws ServerException {
    if (TextUtils.isEmpty(deviceId)) {
      final String errorText = MyApplication.getInstance().getString(R.string.error_service_unavailable);
      throw ErrorFactory.errorWithCause(errorText, new IllegalArgumentException("Device id can't be empty"));
    }

    return executeRequest(
        new Uri.Builder().path("rest/personal/pin/request_parameters")
            .appendQueryParameter("username", loginId)
            .appendQueryParameter("device_id", deviceId).build(), HttpMethod.GET, AuthLevel.SECURED,
        new GsonParser<PinParameters>(new Gson(), PinParameters.class));
  }

  /**
   * Both values are always written, the card number as "cardNum" and the reason as "description".
   */
  public BlockingDocument createBlockingRequest(String cardNumber, String reason) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.add("cardNum", new JsonPrimitive(cardNumber));
    jsonObject.add("description", new JsonPrimitive(reason));

    Gson gson = new Gson();

    String body = gson.toJson(jsonObject);

    return sendJsonRequest(new Uri.Builder().path("rest/personal/request/process/lock_card_request").build(), body,
        HttpMethod.POST, AuthLevel.SECURED,
        new GsonParser<BlockingDocument>(gson, BlockingDocument.class));
  }

  /**
   * Like getMiniStatement, but the date range is optional: each bound, when given, is sent as
   * yyyyMMdd. Transactions are appended to the statement the same way.
   */
  public ProductStatement getStatement(final String accountId, Date dateFrom, Date dateTo) {
    final Uri.Builder builder = new Uri.Builder();
    builder.path("rest/personal/account/statement");

    builder.appendQueryParameter("account_id", accountId);
    DateFormatter dateFormatter = new DateFormatter("yyyyMMdd", false);
    if (dateFrom != null) {
      builder.appendQueryParameter("date_from", dateFormatter.format(dateFrom));
    }
    if (dateTo != null) {
      builder.appendQueryParameter("date_to", dateFormatter.format(dateTo));
    }

    return executeRequest(builder.build(), HttpMethod.GET, AuthLevel.SECURED, new ResponseHandler<ProductStatement>() {
      @Override
      public ProductStatement handle(String json) {
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();

        JsonElement responseElement = parser.parse(json);
        JsonElement statementElement = responseElement.getAsJsonObject().get("transactions");
        ProductStatement statement = gson.fromJson(responseElement, ProductStatement.class);
        if (statementElement != null) {
          if (statementElement.isJsonArray()) {
            statement.getTransactions().addAll(Arrays.asList(gson.fromJson(statementElement, ProductStatementTransaction[].class)));
          } else {
            statement.getTransactions().add((gson.fromJson(statementElement, ProductStatementTransaction.class)));
          }
        }

        return statement;
      }
    });
  }

  /**
   * Request without a body; the content type, when given, is still sent (POST and PUT).
   */
  static class GetRequest extends HttpRequestTemplate {
    /**
     * Null means no Content-Type header is set.
     */
    private final String contentType;

    /**
     * Used for GET and DELETE, and by printPdf.
     */
    GetRequest() {
      this(null);
    }

    GetRequest(String contentType) {
      this.contentType = contentType;
    }

    /**
     * A null body makes performRequest skip the body-size log line.
     */
    @Override
    public String getBody() {
      return null;
    }

    @Override
    public void configureConnection(HttpURLConnection connection) {
      if (contentType != null) {
        connection.setRequestProperty("Content-Type", contentType);
      }
    }
  }

  /**
   * Request whose JSON body is written as UTF-8.
   */
  static class PostRequest extends HttpRequestTemplate {
    /**
     * Set by sendJsonRequest before the request is executed.
     */
    private String jsonBody;

    void setJsonBody(String jsonBody) {
      this.jsonBody = jsonBody;
    }

    @Override
    public String getBody() {
      return jsonBody;
    }

    @Override
    public void configureConnection(HttpURLConnection connection) throws IOException {
      // A null body is sent as zero bytes. Encoding to UTF-8 means non-ASCII text may produce more
      // bytes than characters.
      byte[] bytes = (jsonBody != null ? jsonBody : "").getBytes(StandardCharsets.UTF_8);
      // Headers and doOutput must be set before getOutputStream, because that call opens the
      // connection and request properties can no longer be changed afterwards.
      connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      connection.setDoOutput(true);
      // Closing the stream after the write ends the request body.
      try (OutputStream out = connection.getOutputStream()) {
        out.write(bytes);
      }
    }
  }

  /**
   * Makes the ServerException that a failed call throws: a plain error, one with a session or
   * server error code, one with a cause, a server error with attempts left, or a warning.
   */
  static final class ErrorFactory {
    /**
     * Code 0 and not a warning. Callers treat this as a plain failure.
     */
    static ServerException error(String text) {
      return new ServerException(text, 0, false, null);
    }

    /**
     * Carries a code that callers can check, such as 10000 to 10004 from performRequest.
     */
    static ServerException errorWithCode(String text, int code) {
      return new ServerException(text, code, false, null);
    }

    /**
     * Keeps the original exception as the cause, with code 0.
     */
    static ServerException errorWithCause(String text, Throwable cause) {
      return new ServerException(text, 0, false, cause);
    }

    /**
     * leftAttempts may be null, and handleResponse may replace it later from the body.
     */
    static ServerException responseError(String text, int code, Integer leftAttempts) {
      ServerException e = new ServerException(text, code, false, null);
      e.setLeftAttempts(leftAttempts);
      return e;
    }

    /**
     * The only constructor call here that sets the warning flag.
     */
    static ServerException warning(String text) {
      return new ServerException(text, 0, true, null);
    }
  }

  /**
   * Reads the confirmation tokens whether the server sends an array or a single object.
   */
  static final class TokenListDeserializer implements JsonDeserializer<List<ConfirmationInfo.Token>> {
    /**
     * An array gives one token per element. A single object gives one token. A primitive or JSON
     * null gives an empty list, never null.
     */
    @Override
    public List<ConfirmationInfo.Token> deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) {
      List<ConfirmationInfo.Token> tokens = new ArrayList<>();
      if (json.isJsonArray()) {
        for (JsonElement element : json.getAsJsonArray()) {
          tokens.add(context.deserialize(element, ConfirmationInfo.Token.class));
        }
      } else if (json.isJsonObject()) {
        tokens.add(context.deserialize(json, ConfirmationInfo.Token.class));
      }
      return tokens;
    }
  }

  /**
   * Reads the document of a document/byid answer, which holds it under a key naming its kind
   * (as "cancelRequestToyotaDocument"); an answer without one gives an empty model.
   */
  static final class FetchLastDocument implements ResponseHandler<LastDocument> {
    @Override
    public LastDocument handle(String json) {
      JsonObject root = new JsonParser().parse(json).getAsJsonObject();
      // Entries are visited in the object's key order, and the first object found wins. An array
      // counts through its first element, while an empty array is skipped. For
      // {"count":1,"doc":[{…}]}, "count" is skipped and the first element of "doc" is parsed.
      for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
        JsonElement value = entry.getValue();
        if (value.isJsonArray() && value.getAsJsonArray().size() > 0) {
          value = value.getAsJsonArray().get(0);
        }
        if (value.isJsonObject()) {
          return new Gson().fromJson(value, LastDocument.class);
        }
      }
      // When no key holds an object, an empty model is returned instead of null.
      return new LastDocument();
    }
  }

  /**
   * Reads one step of a payment form: Gson fills the document and actions, and the groups,
   * fields, controls and messages (each an array or a single object) are read into their lists.
   */
  static final class PaymentDocumentParser implements ResponseHandler<PaymentDocument> {
    @Override
    public PaymentDocument handle(String json) {
      Gson gson = new GsonBuilder().registerTypeAdapter(DocumentListValue[].class,
          new DocumentField.DocumentListValueDeserializer()).create();
      JsonObject root = new JsonParser().parse(json).getAsJsonObject();
      // Gson fills the document first. The lists below are then appended to what Gson produced, so
      // the getters must return mutable lists.
      PaymentDocument document = gson.fromJson(root, PaymentDocument.class);
      document.getGroups().addAll(parseList(gson, root.get("groups"), Group.class));
      document.getFields().addAll(parseList(gson, root.get("fields"), DocumentField.class));
      // Controls replace the existing list instead of being appended. The raw cast fits the parsed
      // list to setControls' type.
      document.setControls((List) parseList(gson, root.get("controls"), Control.class));
      document.getMessages().addAll(parseList(gson, root.get("messages"), Message.class));
      return document;
    }

    /**
     * A missing element, a primitive or JSON null gives an empty list. An array gives one item per
     * element, and a single object gives one item.
     */
    private static <T> List<T> parseList(Gson gson, JsonElement element, Class<T> type) {
      List<T> list = new ArrayList<>();
      if (element != null && element.isJsonArray()) {
        for (JsonElement item : element.getAsJsonArray()) {
          list.add(gson.fromJson(item, type));
        }
      } else if (element != null && element.isJsonObject()) {
        list.add(gson.fromJson(element, type));
      }
      return list;
    }
  }
}
