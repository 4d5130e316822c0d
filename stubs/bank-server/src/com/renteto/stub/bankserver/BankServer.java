/*
 * Stand-in for the bank's server, for development and tests only. It is not the bank's software and
 * knows nothing of it beyond what the app's own client code (unnamed/ApiClient, BankApi, DigestAuth,
 * DigestAuthHeader, SpinDigestAuth, the models) expects. Plain JDK com.sun.net.httpserver + Gson.
 *
 * RUNNING
 *   java -cp gson-2.8.9.jar:<classes> com.renteto.stub.bankserver.BankServer [port]
 *   port: args[0], else system property bank.port, else 8080; 0 = any free port. Bound to 127.0.0.1.
 *   In-process (tests): BankServer s = BankServer.start(0); ... "http://127.0.0.1:" + s.port() + "/" ...; s.stop();
 *
 * DATA
 *   State lives in memory, seeded at start from ONE JSON file: the path in system property bank.data,
 *   else "stubs/bank-server/data.json" relative to the working directory (the repo root under Maven).
 *   Optional system property bank.today=yyyy-MM-dd fixes "today" (schedules, calendars) for tests,
 *   and the accounts' time of data ("actual", which the app takes for the server's time) at its noon.
 *
 * AUTH HANDSHAKE (secured endpoints = every path under rest/personal/)
 *   Schemes (exact header prefixes): "SP Digest " (login + password) and "SPIN Digest " (PIN on a device).
 *   1. Client sends its initial header (DigestAuthHeader / SpinDigestAuth before any challenge):
 *        Authorization: SP Digest username="<URL-encoded login>"
 *        Authorization: SPIN Digest username="<URL-encoded login>", deviceid="<id>"[, sessionid="<uuid>"]
 *          (or sysuser="<URL-encoded client id>" instead of username; client id = client_info "id")
 *   2. Server answers 401 with a JSON error body and
 *        WWW-Authenticate: SP Digest realm="ibank", nonce="<32 hex>", qop="auth", salt="<salt>", algorithm="pbkdf2-sha512"
 *      (scheme word SPIN for SPIN; salt = the user's password salt, resp. the PIN salt of that device;
 *       ", stale=\"true\"" is appended when a previously valid nonce was expired/unknown/replayed).
 *      A challenge is issued for unknown logins too (with a fake salt), so logins cannot be probed.
 *   3. Client builds new DigestAuthHeader(login, password, salt, algorithm, realm, nonce, qop)
 *      resp. new SpinDigestAuth(sysUser, login, deviceId, deviceName, pin, salt, algorithm, realm, nonce, qop)
 *      (the real meaning of the positional constructor args, by data flow), then calls
 *      buildAuthorization(uri, httpMethod) and resends the request with:
 *        Authorization: SP Digest username="..", realm="..", nonce="..", uri="..", qop="auth", nc="00000001",
 *                       response="..", cnonce=".."
 *        Authorization: SPIN Digest username|sysuser="..", deviceid="..", device_name="..", realm="..",
 *                       nonce="..", uri="..", qop="auth", nc="..", response="..", cnonce=".."[, sessionid=".."]
 *      uri = the request-target exactly as sent on the request line = new URL(fullUrl).getFile(),
 *            i.e. raw path + "?" + raw query, e.g. /rest/personal/system/property?resource=SERVICES%2FFL
 *   Formulas (md5hex = lowercase hex of MD5 over the UTF-8 bytes; all hex lowercase):
 *      H      = pbkdf2-sha512(secret, salt): PBKDF2-HMAC-SHA512, password = UTF-8 of secret,
 *               salt bytes = UTF-8 of the salt string, 1000 iterations, 256-byte key, lowercase hex
 *               (= unnamed.PasswordHasher.computeEncoded(secret, salt)); secret = password resp. PIN
 *      user   = login (URL-decoded, as typed) for SP; for SPIN the sysuser if sent, else the login
 *      HA1    = md5hex(user ":" realm ":" H)
 *      HA2    = md5hex(method ":" uri)                      method = GET/POST/PUT/DELETE
 *      response = md5hex(HA1 ":" nonce ":" nc ":" cnonce ":" qop ":" HA2)
 *   Session: the nonce is the session. It stays valid while used at least every nonceIdleMinutes (30),
 *   for the same scheme/user (and device for SPIN); any nc is accepted but a (nc, cnonce) pair is
 *   accepted only once per nonce. The client may cache the challenge and answer later requests
 *   directly (step 3) without a new 401. No cookies or tokens are issued.
 *   Failures (all with the error body below, and NO WWW-Authenticate, so the client must not retry):
 *      wrong password / PIN / unknown login  -> 401, errors[field=password|pin], leftAttempts
 *      maxAttempts (3) wrong answers in a row -> 403, errorCode 10002, "unblockTime":"dd.MM.yyyy HH:mm", for blockMinutes
 *      password expired (SP only; not for paths containing userlogindata/passwd/change or .../simplepasslist)
 *                                            -> 403, errorCode 10001, "passwordExpired":true
 *      SPIN for a device without a PIN       -> 401, errorCode 10003 (client: ApiException2(10003))
 *      malformed header, realm/qop/uri mismatch -> 400
 *
 * ERRORS: non-2xx with {"errors":[{"errorText":"..","field":".."}], "errorCode":n?, "leftAttempts":n?,
 *   "unblockTime":".."?, "passwordExpired":true?}. The session flags (passwordExpired, unblockTime,
 *   leftAttempts) sit at the body's top level so SecuredClient can copy them into ServerResponse.
 *   2xx => ServerResponseResult.OK, anything else => ERROR.
 *
 * ENDPOINTS: see the route table in the constructor.
 */
package com.renteto.stub.bankserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class BankServer {

  static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
  static final DateTimeFormatter ISO_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
  static final DateTimeFormatter RU_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
  static final DateTimeFormatter RU_DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
  static final Pattern PARAM = Pattern.compile("([A-Za-z_]+)\\s*=\\s*(?:\"([^\"]*)\"|([^,\\s]*))");
  static final String ALGORITHM = "pbkdf2-sha512";

  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final SecureRandom random = new SecureRandom();
  private final JsonObject data;
  private final String realm;
  private final Map<String, Client> clientsByLogin = new LinkedHashMap<>();
  private final Map<String, Client> clientsById = new HashMap<>();
  private final Map<String, Nonce> nonces = new HashMap<>();
  private final Map<String, Route> routes = new HashMap<>();
  private final Map<String, String> pushStatuses = new HashMap<>(); // "cloudId/eventId" -> delivered|read
  private final Map<String, int[]> sbpOtpAttempts = new HashMap<>(); // SBP session -> {code attempts left}
  private final HttpServer http;
  private final ExecutorService executor;
  private boolean log;

  /** One seeded client; products stay as JsonObjects inside {@link #json} (mutable state). */
  static final class Client {
    JsonObject json;
    String id, login, salt, passwordHash;
    boolean passwordExpired;
    int failedAttempts;
    LocalDateTime blockedUntil;
    final Map<String, String[]> pinDevices = new HashMap<>(); // deviceId -> {pinSalt, H(pin, salt), deviceName}
    final Map<String, String[]> pushDevices = new LinkedHashMap<>(); // deviceId -> {pushId, deviceName, platform}
    String pinDevice;            // a PIN registration waiting for its code: device id
    String[] pendingPin;         // ... and its {pinSalt, H(pin, salt), deviceName}
    String[] pendingPassword;    // a password change waiting for its code: {docId, new salt, new H}
    final List<String[]> passwordHistory = new ArrayList<>(); // {H, salt} of earlier passwords
    int codeAttempts;            // wrong codes left for the pending PIN or password
    String blockReason;          // set when the client blocked his own access
    String registrationUuid;     // self-registration in progress: its client uuid
    boolean registrationConfirmed; // ... and whether its SMS code was right
  }

  /** An issued challenge = the digest session. */
  static final class Nonce {
    String value, scheme, user, deviceId;
    long lastUsed = System.currentTimeMillis();
    final Set<String> seen = new HashSet<>();
  }

  /** A parsed request. */
  static final class Req {
    String method, path, target, body;
    byte[] raw; // an answer that is not JSON (a printed PDF)
    final Map<String, String> query = new HashMap<>();
    HttpExchange ex;
    String q(String name) { return query.get(name); }
  }

  interface Handler { JsonElement handle(Req r, Client c); }

  record Route(boolean secured, Handler handler) {}

  /** Anything that should reach the client in the app's error format. */
  static final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final String field;
    final JsonObject extra = new JsonObject();
    final Map<String, String> headers = new HashMap<>();
    ApiError(int status, String text, String field) { super(text); this.status = status; this.field = field; }
    ApiError code(int code) { extra.addProperty("errorCode", code); return this; }
    ApiError with(String key, Object value) {
      if (value instanceof Boolean b) extra.addProperty(key, b);
      else if (value instanceof Number n) extra.addProperty(key, n);
      else extra.addProperty(key, String.valueOf(value));
      return this;
    }
    ApiError header(String k, String v) { headers.put(k, v); return this; }
  }

  // ---------------------------------------------------------------------------------- lifecycle

  private BankServer(int port, Path dataFile) throws IOException {
    try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
      data = JsonParser.parseReader(reader).getAsJsonObject();
    }
    JsonObject auth = data.getAsJsonObject("auth");
    realm = auth.get("realm").getAsString();
    if (!ALGORITHM.equals(auth.get("algorithm").getAsString())) {
      throw new IllegalArgumentException("only auth.algorithm=" + ALGORITHM + " is implemented");
    }
    for (JsonElement e : data.getAsJsonArray("clients")) {
      JsonObject j = e.getAsJsonObject();
      Client c = new Client();
      c.json = j;
      c.id = str(j, "id");
      c.login = str(j, "login");
      c.salt = str(j, "passwordSalt");
      c.passwordHash = c.login == null ? null : hashSecret(str(j, "password"), c.salt);
      c.passwordExpired = j.has("passwordExpired") && j.get("passwordExpired").getAsBoolean();
      if (j.has("pinDevices")) {
        for (JsonElement d : j.getAsJsonArray("pinDevices")) {
          JsonObject dj = d.getAsJsonObject();
          String pinSalt = str(j, "pinSalt");
          c.pinDevices.put(str(dj, "deviceId"),
              new String[] {pinSalt, hashSecret(str(j, "pin"), pinSalt), str(dj, "deviceName")});
        }
      }
      if (c.login != null) clientsByLogin.put(c.login, c);
      clientsById.put(c.id, c);
      if (j.has("incomingPulls")) {
        for (JsonElement p : j.getAsJsonArray("incomingPulls")) incomingPull(c, p.getAsJsonObject());
      }
    }

    // Public (no auth).
    route("GET", "rest/public/system-info", false, (r, c) -> systemInfo());
    route("GET", "rest/public/system/property", false, (r, c) -> publicProperty(r));
    route("GET", "rest/public/chat/property", false, (r, c) -> chatProperties(null));
    route("GET", "public/json", false, (r, c) -> publicJson(r));
    route("POST", "rest/public/toyota/self_reg_cred_contract/create_document", false, (r, c) -> selfRegistration(r));
    route("POST", "rest/public/toyota/self_reg_cred_contract/confirm", false, (r, c) -> confirmSelfRegistration(r));
    route("POST", "rest/public/toyota/self_reg_cred_contract/send_again", false, (r, c) -> selfRegistrationCode(r));
    route("GET", "rest/public/toyota/self_reg_cred_contract/login_password/info/politics", false, (r, c) -> selfRegistrationPolicy(r));
    route("POST", "rest/public/toyota/self_reg_cred_contract/login_password", false, (r, c) -> selfRegistrationLogin(r));
    route("GET", "public/rss", false, (r, c) -> newsRss(r));
    route("GET", "rest/public/currency_rate", false, (r, c) -> r.q("baseCurrencyCode") != null ? currencyRate(r) : currencyRates());
    // The Central Bank's daily rates feed, at the path of its own address (R.string.cbrf_rates_url).
    route("GET", "scripts/XML_daily.asp", false, (r, c) -> cbrfRates(r));
    // Secured (SP Digest / SPIN Digest).
    route("GET", "rest/personal/ping", true, (r, c) -> ping(c));
    route("GET", "rest/personal/system/property", true, (r, c) -> personalProperty(r, c));
    route("GET", "rest/personal/client_info", true, (r, c) -> clientInfo(c));
    route("GET", "rest/personal/chat/property", true, (r, c) -> chatProperties(c));
    route("GET", "rest/personal/product", true, (r, c) -> products(c, "true".equals(r.q("with_blocked"))));
    route("POST", "rest/personal/payment_services/process_pay", true, (r, c) -> processPay(r, c));
    route("GET", "rest/personal/toyota/credit_contract", true, (r, c) -> creditContracts(c));
    route("GET", "rest/personal/account", true, (r, c) -> accounts(c));
    route("GET", "rest/personal/toyota/setup/koronapay", true, (r, c) -> koronaPay());
    route("GET", "rest/personal/sbp/connect_agree/check", true, (r, c) -> sbpAgreement(c));
    // Spending by category, push device and message status.
    route("GET", "rest/personal/pfm/ping", true, (r, c) -> ping(c));
    route("POST", "rest/personal/pfm/stat", true, (r, c) -> pfmStatistics(r, c));
    route("GET", "rest/personal/notify/xmpp/check_device", true, (r, c) -> checkPushDevice(r, c));
    route("PUT", "rest/personal/notify/xmpp/change_address", true, (r, c) -> changePushAddress(r, c));
    route("PUT", "rest/personal/notify/xmpp/registration_device", true, (r, c) -> registerPushDevice(r, c));
    route("DELETE", "rest/personal/notify/xmpp/unsubscribe_device", true, (r, c) -> unsubscribePushDevice(r, c));
    route("POST", "public/json", false, (r, c) -> pushStatus(r));
    // SBP transfer by phone.
    route("GET", "rest/personal/sbp/document/create/transferbyphone/info/products", true, (r, c) -> sbpProducts(c, "settings"));
    route("GET", "rest/personal/toyota/sbp/check/terror", true, (r, c) -> sbpTerrorCheck(c));
    route("GET", "rest/personal/toyota/sbp/document/transferbyphone/info/maxpayment/*", true, (r, c) -> sbpMaxPayment(r, c));
    route("POST", "rest/personal/sbp/searchClientByPhoneNumber", true, (r, c) -> sbpSearchClient(r, c));
    route("POST", "rest/personal/sbp/document/create/transferbyphone/info/commission", true, (r, c) -> sbpCommission(r, c));
    route("POST", "rest/personal/sbp/document/create/transferbyphone", true, (r, c) -> sbpCreateTransfer(r, c));
    // SBP pull from the client's account in another bank (Me2Me).
    route("GET", "rest/personal/sbp/doc_sbp_request_pull/info/setup", true, (r, c) -> sbpProducts(c, "pullSettings"));
    route("GET", "rest/personal/sbp/doc_sbp_request_pull/info/products", true, (r, c) -> sbpProducts(c, "pullSettings"));
    route("POST", "rest/personal/sbp/doc_sbp_request_pull", true, (r, c) -> sbpCreateRequestPull(r, c));
    // SBP pull requests of other banks to the client's account here, and the banks that may pull.
    route("GET", "rest/personal/sbp/doc_sbp_transfer_pull/info/products", true, (r, c) -> sbpProducts(c, "transferPullSettings"));
    route("POST", "rest/personal/sbp/doc_sbp_transfer_pull/confirm", true, (r, c) -> sbpConfirmTransferPull(r, c));
    route("PUT", "rest/personal/sbp/doc_sbp_transfer_pull/*/cancel", true, (r, c) -> sbpCancelTransferPull(r, c));
    route("GET", "rest/personal/sbp/doc_sbp_set_pull_banks/info/banks", true, (r, c) -> sbpPullBanks(c));
    route("GET", "rest/personal/sbp/doc_sbp_set_pull_banks/info/products", true, (r, c) -> sbpProducts(c, "pullBanksSettings"));
    route("POST", "rest/personal/sbp/doc_sbp_set_pull_banks", true, (r, c) -> sbpSetPullBanks(r, c));
    // SBP default bank, confirmed by the SBP's own code.
    route("GET", "rest/personal/sbp/document/create/setdefaultbank/info/products", true, (r, c) -> sbpProducts(c, "defaultBankSettings"));
    route("POST", "rest/personal/sbp/identify", true, (r, c) -> sbpIdentify(c));
    route("POST", "rest/personal/sbp/document/create/setdefaultbank", true, (r, c) -> sbpSetDefaultBank(r, c));
    // Product details, requisites, statements, rename.
    route("POST", "rest/personal/toyota/acc_oper", true, (r, c) -> lastOperations(r, c));
    route("POST", "rest/personal/send/transfer_detail/product", true, (r, c) -> sendRequisites(r, c));
    route("PUT", "rest/personal/product/change_alias", true, (r, c) -> changeAlias(r, c));
    route("GET", "rest/personal/account/statement", true, (r, c) -> statement(r, c));
    route("POST", "rest/personal/toyota/statement_request", true, (r, c) -> statementRequest(r, c));
    // Cards: block and reissue, confirmed like any document.
    route("POST", "rest/personal/request/process/lock_card_request", true, (r, c) -> lockCardRequest(r, c));
    route("POST", "rest/personal/request/process/fl_request_reopen_card", true, (r, c) -> reopenCardRequest(r, c));
    // Credit schedule.
    route("GET", "rest/personal/toyota/payment_schedule", true, (r, c) -> paymentSchedule(r, c));
    route("GET", "rest/personal/toyota/credit_contract/close/info/setup", true, (r, c) -> creditCloseSetup());
    route("POST", "rest/personal/toyota/credit_contract/close", true, (r, c) -> creditClose(r, c));
    route("POST", "rest/personal/open_credit", true, (r, c) -> openCredit(r, c));
    route("POST", "rest/personal/request/process/request_open_acc", true, (r, c) -> openAccount(r, c));
    route("POST", "rest/personal/request/process/open_contr", true, (r, c) -> openDeposit(r, c));
    route("POST", "rest/personal/request/process/fl_request_open_card", true, (r, c) -> openCard(r, c));
    route("GET", "rest/personal/pin/request_parameters", true, (r, c) -> pinParameters(r, c));
    route("PUT", "rest/personal/pin/register", true, (r, c) -> registerPin(r, c));
    route("PUT", "rest/personal/pin/confirm", true, (r, c) -> confirmPin(r, c));
    route("POST", "rest/personal/userlogindata/passwd/change/request/v2", true, (r, c) -> passwordChange(r, c));
    route("POST", "rest/personal/userlogindata/passwd/change/confirm", true, (r, c) -> confirmPasswordChange(r, c));
    route("GET", "rest/personal/userlogindata/passwd/simplepasslist", true, (r, c) -> simplePasswords());
    route("POST", "rest/personal/user/block", true, (r, c) -> blockUser(r, c));
    // Documents: history, details, confirmation, cancel requests, transfers by requisites, templates.
    route("GET", "rest/personal/last_documents", true, (r, c) -> lastDocuments(r, c, null));
    route("POST", "rest/personal/last_documents/doc_types", true, (r, c) -> lastDocuments(r, c, json(r)));
    route("GET", "rest/personal/document/byid", true, (r, c) -> documentById(r, c));
    route("GET", "rest/personal/document/confirmation/request", true, (r, c) -> confirmationRequest(r, c));
    route("PUT", "rest/personal/document/confirmation/check", true, (r, c) -> confirmationCheck(r, c));
    route("POST", "rest/personal/toyota/cancel_request", true, (r, c) -> cancelRequest(r, c));
    route("GET", "rest/personal/print/pdf", true, (r, c) -> printPdf(r, c));
    route("POST", "rest/personal/document/create/pay_transfer_rur", true, (r, c) -> transferRur(r, c));
    route("GET", "rest/personal/template/get_by_id", true, (r, c) -> templateById(r, c));
    route("GET", "rest/personal/other_corr/acc", true, (r, c) -> corrAccount(r, c));
    route("POST", "rest/personal/template/create_by_id", true, (r, c) -> createTemplate(r, c));
    // Transfers between own accounts with conversion.
    route("POST", "rest/personal/document/create/selffree", true, (r, c) -> selfTransfer(r, c));
    route("GET", "rest/personal/conversion", true, (r, c) -> conversion(r));
    route("GET", "rest/personal/conversion/define_selffree_currency", true, (r, c) -> comparison(r));
    route("GET", "rest/personal/usefultip/get", true, (r, c) -> usefulTip(r, c));
    route("POST", "rest/personal/usefultip/not_show", true, (r, c) -> hideTip(r, c));
    // Top-up by card on the payment operator's page.
    route("GET", "rest/personal/pay_operator/pay_info", true, (r, c) -> payInfo(r, c));

    executor = Executors.newFixedThreadPool(4);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    http.createContext("/", this::exchange);
    http.createContext("/public/offers/", this::offerImage);
    http.setExecutor(executor);
    http.start();
  }

  public static BankServer start(int port) {
    try {
      return new BankServer(port, Paths.get(System.getProperty("bank.data", "stubs/bank-server/data.json")));
    } catch (IOException e) {
      throw new IllegalStateException("bank stand-in could not start: " + e, e);
    }
  }

  public int port() { return http.getAddress().getPort(); }

  public void stop() {
    http.stop(0);
    executor.shutdownNow();
  }

  public static void main(String[] args) {
    int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("bank.port", "8080"));
    BankServer s = start(port);
    s.log = true;
    System.out.println("Bank stand-in on http://127.0.0.1:" + s.port() + "/  logins: " + s.clientsByLogin.keySet());
  }

  private void route(String method, String path, boolean secured, Handler h) {
    routes.put(method + " " + path, new Route(secured, h));
  }

  // ---------------------------------------------------------------------------------- HTTP plumbing

  private void exchange(HttpExchange ex) {
    int status = 500;
    Req r = new Req();
    try {
      r.ex = ex;
      r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
      String rawPath = ex.getRequestURI().getRawPath();
      String rawQuery = ex.getRequestURI().getRawQuery();
      r.target = rawPath + (rawQuery != null ? "?" + rawQuery : "");
      r.path = URLDecoder.decode(rawPath.replaceFirst("^/+", ""), StandardCharsets.UTF_8);
      if (rawQuery != null) {
        for (String kv : rawQuery.split("&")) {
          int i = kv.indexOf('=');
          if (kv.isEmpty()) continue;
          r.query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
              i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
      }
      try (InputStream in = ex.getRequestBody()) {
        r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      if ("GET".equals(r.method) && "rest/public/pfm/image".equals(r.path)) {
        pfmImage(ex, r.q("requestPath"));
        status = 200;
        return;
      }
      JsonElement result;
      synchronized (this) {
        result = dispatch(r);
      }
      status = 200;
      if (r.raw != null) sendRaw(ex, r.raw);
      else if (result != null) send(ex, 200, result, Map.of()); // null: the handler sent a text body
    } catch (Exception ex2) {
      ApiError e = ex2 instanceof ApiError a ? a : new ApiError(500, "Внутренняя ошибка сервера: " + ex2, null);
      if (e.status == 500) ex2.printStackTrace();
      status = e.status;
      JsonObject err = new JsonObject(), body = new JsonObject();
      err.addProperty("errorText", e.getMessage());
      if (e.field != null) err.addProperty("field", e.field);
      JsonArray errors = new JsonArray();
      errors.add(err);
      body.add("errors", errors);
      e.extra.entrySet().forEach(en -> body.add(en.getKey(), en.getValue()));
      send(ex, e.status, body, e.headers);
    } finally {
      if (log) System.out.println(r.method + " " + r.target + " -> " + status);
      ex.close();
    }
  }

  private JsonElement dispatch(Req r) {
    Route route = routes.get(r.method + " " + r.path);
    for (Map.Entry<String, Route> e : routes.entrySet()) {
      // a "*" segment of a route stands for any one segment of the path (an id)
      if (route == null && e.getKey().contains("*")
          && (r.method + " " + r.path).matches(Pattern.quote(e.getKey()).replace("*", "\\E[^/]+\\Q"))) {
        route = e.getValue();
      }
    }
    if (route == null) {
      boolean otherMethod = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + r.path));
      throw otherMethod
          ? new ApiError(405, "Метод " + r.method + " не поддерживается для " + r.path, null)
          : new ApiError(404, "Неизвестный адрес: " + r.path, null);
    }
    Client c = route.secured() ? authenticate(r) : null;
    return route.handler().handle(r, c);
  }

  private void sendRaw(HttpExchange ex, byte[] bytes) throws IOException {
    ex.getResponseHeaders().set("Content-Type", "application/pdf");
    ex.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private void send(HttpExchange ex, int status, JsonElement body, Map<String, String> headers) {
    try {
      byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
      ex.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(bytes);
      }
    } catch (IOException ignored) {
      // the client went away
    }
  }

  // ---------------------------------------------------------------------------------- auth

  private Client authenticate(Req r) {
    String h = r.ex.getRequestHeaders().getFirst("Authorization");
    String scheme = h == null ? null : h.startsWith("SPIN Digest ") ? "SPIN" : h.startsWith("SP Digest ") ? "SP" : null;
    if (scheme == null) {
      throw new ApiError(401, "Требуется авторизация", null)
          .header("WWW-Authenticate", "SP Digest realm=\"" + realm + "\"");
    }
    Map<String, String> p = new HashMap<>();
    Matcher m = PARAM.matcher(h.substring(scheme.length() + " Digest ".length()));
    while (m.find()) p.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2) != null ? m.group(2) : m.group(3));
    boolean spin = scheme.equals("SPIN");
    String sysuser = spin && !isEmpty(p.get("sysuser")) ? URLDecoder.decode(p.get("sysuser"), StandardCharsets.UTF_8) : null;
    String login = !isEmpty(p.get("username")) ? URLDecoder.decode(p.get("username"), StandardCharsets.UTF_8) : null;
    String user = sysuser != null ? sysuser : login;
    String deviceId = spin ? p.get("deviceid") : null;
    if (isEmpty(user) || (spin && isEmpty(deviceId))) {
      throw new ApiError(400, "Ошибка авторизации: в заголовке нет " + (isEmpty(user) ? "username" : "deviceid"), "Authorization");
    }
    Client c = sysuser != null ? clientsById.get(sysuser) : clientsByLogin.get(login);
    if (c != null) checkBlocked(c);

    String salt, secretHash;
    if (spin) {
      String[] dev = c == null ? null : c.pinDevices.get(deviceId);
      if (dev == null) {
        throw new ApiError(401, "Требуется повторная регистрация ПИН-кода", "pin").code(10003);
      }
      salt = dev[0];
      secretHash = dev[1];
    } else {
      salt = c != null ? c.salt : md5hex("no-such-user:" + realm + ":" + user);
      secretHash = c != null ? c.passwordHash : null;
    }

    if (!p.containsKey("response")) throw challenge(scheme, user, deviceId, salt, false);

    long now = System.currentTimeMillis();
    long idle = data.getAsJsonObject("auth").get("nonceIdleMinutes").getAsLong() * 60_000L;
    nonces.values().removeIf(n -> now - n.lastUsed > idle);
    Nonce n = nonces.get(p.get("nonce"));
    if (n == null || !n.scheme.equals(scheme) || !n.user.equals(user) || !Objects.equals(n.deviceId, deviceId)) {
      throw challenge(scheme, user, deviceId, salt, true);
    }
    String nc = p.get("nc"), cnonce = p.get("cnonce"), qop = p.get("qop");
    if (!realm.equals(p.get("realm")) || !"auth".equals(qop) || nc == null || !nc.matches("[0-9a-fA-F]{8}")
        || isEmpty(cnonce)) {
      throw new ApiError(400, "Некорректный заголовок Authorization (realm/qop/nc/cnonce)", "Authorization");
    }
    if (!r.target.equals(p.get("uri"))) {
      throw new ApiError(400, "Некорректный заголовок Authorization: uri \"" + p.get("uri")
          + "\" не совпадает с запросом \"" + r.target + "\"", "Authorization");
    }
    if (!n.seen.add(nc + ":" + cnonce)) throw challenge(scheme, user, deviceId, salt, true);
    n.lastUsed = now;

    if (c != null) {
      String ha1 = md5hex(user + ":" + realm + ":" + secretHash);
      String ha2 = md5hex(r.method + ":" + p.get("uri"));
      String expected = md5hex(ha1 + ":" + n.value + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2);
      if (expected.equalsIgnoreCase(p.get("response"))) {
        c.failedAttempts = 0;
        if (!spin && c.passwordExpired && !r.path.contains("userlogindata/passwd/change")
            && !r.path.contains("userlogindata/passwd/simplepasslist")) {
          throw new ApiError(403, "Срок действия пароля истёк. Смените пароль.", "password")
              .code(10001).with("passwordExpired", true);
        }
        return c;
      }
    }
    String field = spin ? "pin" : "password";
    String text = spin ? "Неверный ПИН-код" : "Неверный логин или пароль";
    int max = data.getAsJsonObject("auth").get("maxAttempts").getAsInt();
    if (c == null) throw new ApiError(401, text, field);
    if (++c.failedAttempts >= max) {
      c.failedAttempts = 0;
      c.blockedUntil = LocalDateTime.now().plusMinutes(data.getAsJsonObject("auth").get("blockMinutes").getAsLong());
      checkBlocked(c);
    }
    throw new ApiError(401, text, field).with("leftAttempts", max - c.failedAttempts);
  }

  private void checkBlocked(Client c) {
    if (c.blockReason != null) {
      throw new ApiError(403, "Доступ в интернет-банк заблокирован по вашему запросу. Для разблокировки обратитесь в банк.",
          "password").code(10002);
    }
    if (c.blockedUntil != null && LocalDateTime.now().isBefore(c.blockedUntil)) {
      String until = c.blockedUntil.format(RU_DATE_TIME);
      throw new ApiError(403, "Учётная запись временно заблокирована до " + until, "password")
          .code(10002).with("unblockTime", until).with("leftAttempts", 0);
    }
  }

  private ApiError challenge(String scheme, String user, String deviceId, String salt, boolean stale) {
    Nonce n = new Nonce();
    byte[] b = new byte[16];
    random.nextBytes(b);
    n.value = hex(b);
    n.scheme = scheme;
    n.user = user;
    n.deviceId = deviceId;
    nonces.put(n.value, n);
    return new ApiError(401, "Требуется авторизация", null).header("WWW-Authenticate",
        scheme + " Digest realm=\"" + realm + "\", nonce=\"" + n.value + "\", qop=\"auth\", salt=\"" + salt
            + "\", algorithm=\"" + ALGORITHM + "\"" + (stale ? ", stale=\"true\"" : ""));
  }

  /** pbkdf2-sha512 as unnamed.PasswordHasher computes it through EncodedParamSigner.computeEncoded. */
  static String hashSecret(String secret, String salt) {
    try {
      PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 256 * 8);
      return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).getEncoded());
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static String md5hex(String s) {
    try {
      return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    return sb.toString();
  }

  // ---------------------------------------------------------------------------------- endpoints

  private JsonElement systemInfo() {
    JsonObject s = data.getAsJsonObject("system");
    JsonObject o = new JsonObject();
    o.addProperty("serviceMode", s.get("serviceMode").getAsBoolean());
    for (String k : new String[] {"serviceMobileText", "deprecatedVersionMobileAndroid", "deprecatedVersionCEOAndroid"}) {
      if (s.has(k)) o.add(k, s.get(k));
    }
    return o;
  }

  private JsonElement publicProperty(Req r) {
    if (!"SERVICES/TOYOTA".equals(r.q("resource"))) {
      throw new ApiError(400, "Неизвестный ресурс: " + r.q("resource"), "resource");
    }
    return data.getAsJsonObject("publicServices").deepCopy();
  }

  private JsonElement personalProperty(Req r, Client c) {
    String resource = r.q("resource");
    if (resource == null) return data.getAsJsonObject("systemProperties").deepCopy();
    if ("SERVICES/FL".equals(resource)) {
      // the bank's services, as a client's own contract may widen them
      JsonObject services = data.getAsJsonObject("services").deepCopy();
      if (c.json.has("services")) c.json.getAsJsonObject("services").entrySet().forEach(e -> services.add(e.getKey(), e.getValue()));
      return services;
    }
    throw new ApiError(400, "Неизвестный ресурс: " + resource, "resource");
  }

  private JsonElement publicJson(Req r) {
    if ("atms".equals(r.q("service"))) return branches(r.q("office_type"));
    if ("sbp_members".equals(r.q("service"))) return sbpMembers(r.q("scenarios"));
    String catalog = Map.of("products", "offerGroups", "credit_type", "creditTypes", "prog_acc", "accountOffers",
        "prog_contr_fl", "depositOffers", "progcard", "cardOffers").get(String.valueOf(r.q("service")));
    if (catalog != null) return data.getAsJsonArray(catalog).deepCopy();
    if ("contacts".equals(r.q("service"))) return data.getAsJsonArray("contacts").deepCopy();
    JsonObject dirs = data.getAsJsonObject("directories");
    if ("banks_ru".equals(r.q("service"))) {
      JsonArray found = new JsonArray();
      for (JsonElement b : data.getAsJsonArray("banks")) {
        if (str(b.getAsJsonObject(), "bik").startsWith(r.q("bik") == null ? "" : r.q("bik"))) found.add(b);
      }
      return found;
    }
    if (dirs != null && dirs.has(r.q("service"))) return dirs.get(r.q("service")).deepCopy();
    if (!"WORK_CALENDAR".equals(r.q("service"))) {
      throw new ApiError(400, "Неизвестный справочник: " + r.q("service"), "service");
    }
    // Every day of the current and the next year; weekends and holidays are non-working.
    JsonObject wc = data.getAsJsonObject("workCalendar");
    Set<String> recurring = strings(wc.getAsJsonArray("holidays"));
    Set<String> extra = strings(wc.getAsJsonArray("extraHolidays"));
    Set<String> workingWeekends = strings(wc.getAsJsonArray("workingWeekends"));
    JsonArray days = new JsonArray();
    LocalDate end = LocalDate.of(today().getYear() + 1, 12, 31);
    for (LocalDate d = LocalDate.of(today().getYear(), 1, 1); !d.isAfter(end); d = d.plusDays(1)) {
      String iso = d.format(ISO_DATE);
      boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
      boolean holiday = recurring.contains(iso.substring(5)) || extra.contains(iso);
      JsonObject day = new JsonObject();
      day.addProperty("value", d.format(RU_DATE));
      day.addProperty("work", workingWeekends.contains(iso) || !(weekend || holiday));
      days.add(day);
    }
    return days;
  }

  /** The news as RSS 2.0, newest first, each item's date at 10:00 Moscow time. */
  private JsonElement newsRss(Req r) {
    DateTimeFormatter rfc822 = DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n")
        .append("<title>").append(xmlText(str(data.getAsJsonObject("bank"), "name"))).append("</title>\n");
    for (JsonElement e : data.getAsJsonArray("news")) {
      JsonObject n = e.getAsJsonObject();
      xml.append("<item>\n\t<title>").append(xmlText(str(n, "title"))).append("</title>\n")
          .append("\t<description>").append(xmlText(str(n, "text"))).append("</description>\n");
      if (n.has("link")) xml.append("\t<link>").append(xmlText(str(n, "link"))).append("</link>\n");
      xml.append("\t<pubDate>").append(date(n, "date").atTime(10, 0).atZone(java.time.ZoneId.of("Europe/Moscow"))
          .format(rfc822)).append("</pubDate>\n</item>\n");
    }
    return sendText(r, "application/rss+xml", StandardCharsets.UTF_8, xml.append("</channel>\n</rss>\n").toString());
  }

  /** The bank's buy ("get") and sell ("put") rates of each currency against the rouble. */
  private JsonElement currencyRates() {
    JsonArray list = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("rates")) {
      JsonObject rate = e.getAsJsonObject();
      list.add(currencyRate(rate, "get", "Покупка", rate.get("buy")));
      list.add(currencyRate(rate, "put", "Продажа", rate.get("sell")));
    }
    JsonObject o = new JsonObject();
    o.add("currencyRates", list);
    return o;
  }

  private static JsonObject currencyRate(JsonObject rate, String type, String typeName, JsonElement value) {
    JsonObject o = new JsonObject(), rateType = new JsonObject();
    o.add("currRate", value);
    o.addProperty("currScale", rate.has("nominal") ? rate.get("nominal").getAsInt() : 1);
    o.addProperty("baseCode", "810");
    o.addProperty("baseIso", "RUR");
    o.addProperty("baseName", "Российский рубль");
    o.addProperty("currCode", str(rate, "code"));
    o.addProperty("currIso", str(rate, "currency"));
    o.addProperty("currName", str(rate, "name"));
    rateType.addProperty("code", type);
    rateType.addProperty("name", typeName);
    o.add("rateType", rateType);
    return o;
  }

  /** The Central Bank's official rates for today in its feed's form (windows-1251, decimal comma). */
  private JsonElement cbrfRates(Req r) {
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"windows-1251\"?>")
        .append("<ValCurs Date=\"").append(today().format(RU_DATE)).append("\" name=\"Foreign Currency Market\">");
    for (JsonElement e : data.getAsJsonArray("rates")) {
      JsonObject rate = e.getAsJsonObject();
      xml.append("<Valute ID=\"R").append(str(rate, "code")).append("\">")
          .append("<NumCode>").append(str(rate, "code")).append("</NumCode>")
          .append("<CharCode>").append(str(rate, "currency")).append("</CharCode>")
          .append("<Nominal>").append(rate.has("nominal") ? rate.get("nominal").getAsInt() : 1).append("</Nominal>")
          .append("<Name>").append(xmlText(str(rate, "name"))).append("</Name>")
          .append("<Value>").append(rate.get("cbr").getAsBigDecimal().setScale(4, RoundingMode.HALF_UP)
              .toPlainString().replace('.', ',')).append("</Value></Valute>");
    }
    return sendText(r, "application/xml", java.nio.charset.Charset.forName("windows-1251"), xml.append("</ValCurs>").toString());
  }

  private static JsonElement sendText(Req r, String contentType, java.nio.charset.Charset charset, String text) {
    try {
      byte[] bytes = text.getBytes(charset);
      r.ex.getResponseHeaders().set("Content-Type", contentType + "; charset=" + charset.name());
      r.ex.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = r.ex.getResponseBody()) {
        out.write(bytes);
      }
    } catch (IOException ignored) {
      // the client went away
    }
    return null;
  }

  static String xmlText(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private JsonElement ping(Client c) {
    JsonObject o = new JsonObject();
    o.addProperty("success", true);
    o.addProperty("login", c.login);
    o.addProperty("serverTime", LocalDateTime.now().format(ISO_DATE_TIME));
    return o;
  }

  // PIN: parameters, registration of a device's salted PIN, its confirmation by the SMS code.

  private JsonElement pinParameters(Req r, Client c) {
    checkLoginAndDevice(r, c);
    JsonObject pin = data.getAsJsonObject("pin"), o = new JsonObject();
    byte[] salt = new byte[16];
    random.nextBytes(salt);
    if (!c.json.has("pinSalt")) c.json.addProperty("pinSalt", hex(salt)); // a client without one gets his salt here
    o.add("length", pin.get("length"));
    o.addProperty("salt", str(c.json, "pinSalt"));
    o.addProperty("hashAlgorithm", ALGORITHM);
    o.add("allowedSymbols", pin.get("allowedSymbols"));
    return o;
  }

  private JsonElement registerPin(Req r, Client c) {
    checkLoginAndDevice(r, c);
    if (isEmpty(r.q("salted_pin"))) throw new ApiError(400, "Не указан ПИН-код", "salted_pin");
    c.pinDevice = r.q("device_id");
    c.pendingPin = new String[] {str(c.json, "pinSalt"), r.q("salted_pin"), r.q("device_name")};
    return codeSent(c);
  }

  private JsonElement confirmPin(Req r, Client c) {
    checkLoginAndDevice(r, c);
    if (c.pendingPin == null || !r.q("device_id").equals(c.pinDevice)) {
      throw new ApiError(400, "Нет ПИН-кода, ожидающего подтверждения", "device_id");
    }
    JsonObject result = checkCode(c, r.q("type"), r.q("result"));
    if (result.get("success").getAsBoolean()) c.pinDevices.put(c.pinDevice, c.pendingPin);
    if (result.get("success").getAsBoolean() || c.codeAttempts == 0) c.pendingPin = null;
    return result;
  }

  private void checkLoginAndDevice(Req r, Client c) {
    if (!c.login.equals(r.q("username"))) throw new ApiError(400, "Неверное имя пользователя", "username");
    if (isEmpty(r.q("device_id"))) throw new ApiError(400, "Не указан идентификатор устройства", "device_id");
  }

  /** A new SMS code for the pending PIN or password: the confirmation info (type NOTIFY). */
  private JsonObject codeSent(Client c) {
    c.codeAttempts = data.getAsJsonObject("auth").get("maxAttempts").getAsInt();
    String phone = str(c.json, "phone");
    JsonObject o = new JsonObject();
    o.addProperty("type", "NOTIFY");
    o.addProperty("text", "Код подтверждения отправлен на номер +7 (" + phone.substring(1, 4) + ") ***-**-" + phone.substring(9));
    o.addProperty("attempts", String.valueOf(c.codeAttempts));
    o.addProperty("leftAttempts", String.valueOf(c.codeAttempts));
    o.addProperty("sysuser", c.id);
    return o;
  }

  /** Checks a confirmation code (NOTIFY only): the confirmation result. */
  private JsonObject checkCode(Client c, String type, String code) {
    if (!"NOTIFY".equals(type)) throw new ApiError(400, "Тип подтверждения не поддерживается: " + type, "type");
    JsonObject o = new JsonObject();
    // Every client and every request is checked against the one code in data.json
    // "confirmation.smsCode", and codeSent sends no message. A bank's server sends a fresh
    // one-time code by SMS each time.
    boolean ok = c.codeAttempts > 0 && data.getAsJsonObject("confirmation").get("smsCode").getAsString().equals(code);
    c.codeAttempts = ok ? 0 : Math.max(0, c.codeAttempts - 1);
    o.addProperty("success", ok);
    o.addProperty("leftAttempts", c.codeAttempts);
    if (ok) o.addProperty("sysuser", c.id);
    else o.addProperty("message", "Неверный код подтверждения");
    return o;
  }

  // Password change: the bank's policy with a new salt, the new hash under the old password, the SMS code.

  private JsonElement passwordChange(Req r, Client c) {
    JsonObject body = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
    if (!body.has("newHashedPassword")) {
      JsonObject o = data.getAsJsonObject("passwordPolicy").deepCopy();
      o.addProperty("hashPasswordAlg", ALGORITHM);
      byte[] salt = new byte[16];
      random.nextBytes(salt);
      o.addProperty("saltPassword", hex(salt));
      o.add("simplePasswdList", simplePasswords().getAsJsonObject().get("simplePasswdList"));
      JsonArray history = new JsonArray();
      for (String[] h : c.passwordHistory) {
        JsonObject p = new JsonObject();
        p.addProperty("hashedPassword", h[0]);
        p.addProperty("salt", h[1]);
        p.addProperty("hashAlg", ALGORITHM);
        history.add(p);
      }
      o.add("passwdHistoryData", history);
      return o;
    }
    String hash = str(body, "newHashedPassword"), salt = str(body, "newSalt");
    if (isEmpty(hash) || isEmpty(salt)) throw new ApiError(400, "Не указан новый пароль", "newHashedPassword");
    if (!ALGORITHM.equals(str(body, "newHashAlg"))) throw new ApiError(400, "Неизвестный алгоритм: " + str(body, "newHashAlg"), "newHashAlg");
    c.pendingPassword = new String[] {String.valueOf(System.currentTimeMillis()), salt, hash};
    JsonObject o = new JsonObject();
    o.addProperty("docId", Long.parseLong(c.pendingPassword[0]));
    o.add("confirmData", codeSent(c));
    return o;
  }

  private JsonElement confirmPasswordChange(Req r, Client c) {
    if (c.pendingPassword == null || !c.pendingPassword[0].equals(r.q("docId"))) {
      throw new ApiError(400, "Нет смены пароля, ожидающей подтверждения", "docId");
    }
    JsonObject result = checkCode(c, r.q("type"), r.q("result")), o = new JsonObject();
    boolean ok = result.get("success").getAsBoolean();
    if (ok) {
      c.passwordHistory.add(new String[] {c.passwordHash, c.salt});
      c.salt = c.pendingPassword[1];
      c.passwordHash = c.pendingPassword[2];
      c.passwordExpired = false;
    }
    if (ok || c.codeAttempts == 0) c.pendingPassword = null;
    o.addProperty("changeResult", ok);
    o.add("confirmResult", result);
    return o;
  }

  private JsonElement simplePasswords() {
    JsonObject o = new JsonObject();
    o.add("simplePasswdList", data.getAsJsonObject("passwordPolicy").get("simplePasswords").deepCopy());
    return o;
  }

  private JsonElement blockUser(Req r, Client c) {
    JsonObject body = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
    c.blockReason = body.has("blockReason") ? str(body, "blockReason") : "";
    return new JsonObject();
  }

  // Self-registration of a credit holder who has no login yet: found by contract or phone and birth
  // date, confirmed by the SMS code; his login and password then sign in.

  private JsonElement selfRegistration(Req r) {
    JsonObject body = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
    if (!body.has("birthDate")) {
      JsonObject o = new JsonObject();
      o.add("docSettings", data.getAsJsonArray("selfRegistrationSettings").deepCopy());
      return o;
    }
    String contract = str(body, "contractNumber"), phone = str(body, "phoneNumber"), birthDate = str(body, "birthDate");
    if (isEmpty(contract) && isEmpty(phone)) throw new ApiError(400, "Не указан номер договора или телефона", "contractNumber");
    for (Client c : clientsById.values()) {
      boolean found = c.login == null && birthDate.equals(str(c.json, "birthDate"))
          && (isEmpty(contract) ? phone.equals(str(c.json, "phone")) : hasContract(c, contract));
      if (found) {
        c.registrationUuid = md5hex(c.id + ":" + System.nanoTime()).toUpperCase(Locale.ROOT);
        c.registrationConfirmed = false;
        return selfRegistrationCode(registration(c));
      }
    }
    throw new ApiError(400, "Указанные данные не найдены. Попробуйте еще раз или свяжитесь с Банком по телефону.", null).code(1009);
  }

  private boolean hasContract(Client c, String digits) {
    for (JsonElement e : c.json.getAsJsonArray("credits")) {
      if (str(e.getAsJsonObject(), "contractNum").replaceAll("\\D", "").equals(digits)) return true;
    }
    return false;
  }

  private Req registration(Client c) {
    Req r = new Req();
    r.query.put("id", c.id);
    r.query.put("client_uuid", c.registrationUuid);
    return r;
  }

  private Client registering(Req r) {
    Client c = clientsById.get(r.q("id"));
    if (c == null || c.login != null || c.registrationUuid == null || !c.registrationUuid.equals(r.q("client_uuid"))) {
      throw new ApiError(400, "Регистрация не найдена", "id");
    }
    return c;
  }

  private JsonObject registrationAnswer(Client c) {
    JsonObject o = new JsonObject();
    o.addProperty("id", c.id);
    o.addProperty("clientUuid", c.registrationUuid);
    String phone = str(c.json, "phone");
    o.addProperty("phone", "+7 (" + phone.substring(1, 4) + ") ***-**-" + phone.substring(9));
    return o;
  }

  private JsonElement selfRegistrationCode(Req r) {
    Client c = registering(r);
    c.codeAttempts = data.getAsJsonObject("auth").get("maxAttempts").getAsInt();
    return registrationAnswer(c);
  }

  private JsonElement confirmSelfRegistration(Req r) {
    Client c = registering(r);
    JsonObject check = checkCode(c, "NOTIFY", r.q("code")), o = registrationAnswer(c);
    c.registrationConfirmed = check.get("success").getAsBoolean();
    if (!c.registrationConfirmed) o.addProperty("errorMessage", "Неверный код подтверждения. Осталось попыток: " + c.codeAttempts);
    return o;
  }

  private JsonElement selfRegistrationPolicy(Req r) {
    Client c = registering(r);
    JsonObject o = data.getAsJsonObject("passwordPolicy").deepCopy();
    o.remove("simplePasswords");
    o.addProperty("hashPasswordAlg", ALGORITHM);
    byte[] salt = new byte[16];
    random.nextBytes(salt);
    c.salt = hex(salt);
    o.addProperty("saltPassword", c.salt);
    o.add("simplePasswdList", data.getAsJsonObject("passwordPolicy").get("simplePasswords").deepCopy());
    return o;
  }

  private JsonElement selfRegistrationLogin(Req r) {
    JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
    Req q = new Req();
    q.query.put("id", str(body, "id"));
    q.query.put("client_uuid", str(body, "clientUuid"));
    Client c = registering(q);
    JsonObject o = registrationAnswer(c);
    String login = str(body, "useralias"), password = str(body, "password");
    if (!c.registrationConfirmed) {
      o.addProperty("errorMessage", "Регистрация не подтверждена кодом из SMS");
    } else if (isEmpty(login) || clientsByLogin.containsKey(login)) {
      o.addProperty("errorMessage", "Логин " + login + " уже занят");
    } else if (isEmpty(password) || !ALGORITHM.equals(str(body, "hashAlg")) || !Objects.equals(c.salt, str(body, "salt"))) {
      o.addProperty("errorMessage", "Пароль не задан");
    } else {
      c.login = login;
      c.passwordHash = password;
      c.registrationUuid = null;
      clientsByLogin.put(login, c);
      o.addProperty("useralias", login);
    }
    return o;
  }

  private JsonElement clientInfo(Client c) {
    JsonObject j = c.json, o = new JsonObject();
    String phone = str(j, "phone"); // 11 digits, 7XXXXXXXXXX
    o.addProperty("id", c.id);
    o.addProperty("name", fullName(c));
    o.addProperty("surname", str(j, "surname"));
    o.addProperty("firstname", str(j, "firstname"));
    o.addProperty("patronymic", str(j, "patronymic"));
    o.addProperty("sex", str(j, "sex"));
    o.addProperty("birstDate", str(j, "birthDate"));
    o.addProperty("birstPlace", str(j, "birthPlace"));
    o.addProperty("citizenship", str(j, "citizenship"));
    o.addProperty("inn", str(j, "inn"));
    o.addProperty("email", str(j, "email"));
    o.addProperty("phone", "+7 (" + phone.substring(1, 4) + ") ***-**-" + phone.substring(9));
    o.addProperty("phoneMobile", "+7 (" + phone.substring(1, 4) + ") " + phone.substring(4, 7) + "-"
        + phone.substring(7, 9) + "-" + phone.substring(9));
    o.addProperty("unmaskedPhone", phone);
    for (String k : new String[] {"docName", "docSer", "docNum", "docDate", "docOrgan", "regAddress", "address"}) {
      o.addProperty(k, str(j, k));
    }
    o.addProperty("DKBO", j.get("dkbo").getAsBoolean());
    o.addProperty("loyality", j.get("loyality").getAsBoolean());
    return o;
  }

  private JsonElement chatProperties(Client c) {
    JsonObject o = data.getAsJsonObject("chat").deepCopy();
    if (c != null) o.addProperty("token", md5hex("chat:" + c.id + ":" + str(o, "channel")));
    return o;
  }

  private JsonElement koronaPay() {
    JsonObject k = data.getAsJsonObject("koronaPay"), o = new JsonObject();
    o.add("urlToyota", k.get("urlToyota"));
    o.add("urlLexus", k.get("urlLexus"));
    return o;
  }

  private JsonElement sbpAgreement(Client c) {
    String id = str(c.json, "sbpAgreementId");
    JsonObject o = new JsonObject();
    o.addProperty("docModule", "ibankfl");
    o.addProperty("docType", "doc_sbp_agreement");
    o.addProperty("connectAgree", id != null ? "1" : "0");
    if (id != null) o.addProperty("id", id);
    return o;
  }

  private JsonElement accounts(Client c) {
    JsonArray list = new JsonArray();
    for (JsonElement e : c.json.getAsJsonArray("accounts")) list.add(account(c, e.getAsJsonObject()));
    JsonObject o = new JsonObject();
    o.add("account", list);
    return o;
  }

  /**
   * Without target_id: the debit products. With it: a step of a service's payment form; target_id is
   * the service (data.json "paymentServices") or a history document of one, paid again from its values.
   * The body holds the form's values; with an action they are checked (each rejected field an ERROR
   * message of a FAILURE answer), else a payment document is created that waits for confirmation.
   */
  private JsonElement processPay(Req r, Client c) {
    JsonObject o = new JsonObject();
    if (r.q("target_id") == null) {
      o.add("accIdProducts", products(c, false));
      return o;
    }
    JsonObject service = paymentService(r.q("target_id")), values = new JsonObject();
    if (service == null) {
      JsonObject d = document(c, r.q("target_id"));
      service = paymentService(str(d, "_serviceId"));
      if (service == null) throw new ApiError(400, "Документ " + r.q("target_id") + " не является оплатой услуги", "target_id");
      values = d.getAsJsonObject("_values").deepCopy();
      values.add("ACC_ID", d.get("accId"));
    }
    for (Map.Entry<String, JsonElement> e : json(r).entrySet()) if (!e.getValue().isJsonNull()) values.add(e.getKey(), e.getValue());
    values.add("SERVICE_ID", service.get("id"));
    values.add("KBK", service.get("kbk"));
    values.addProperty("CURR_NAME", "RUB");
    JsonArray messages = new JsonArray();
    String result = "SUCCESS";
    if (r.q("action") != null) {
      for (JsonElement e : service.getAsJsonArray("fields")) {
        JsonObject f = e.getAsJsonObject();
        String value = str(values, str(f, "name"));
        if (isEmpty(value)) {
          if ("MANDATORY".equals(str(f, "displayType"))) payError(messages, str(f, "caption") + ": поле не заполнено");
        } else if (f.has("regexp") && !value.matches(str(f, "regexp"))) {
          payError(messages, str(f, "caption") + ": неверный формат");
        } else if (f.has("dirType") && !strings(codes(str(f, "dirType"))).contains(value)) {
          payError(messages, str(f, "caption") + ": значения нет в справочнике");
        }
      }
      String inn = str(values, "INN");
      if (inn != null && inn.matches("\\d{12}") && !innValid(inn)) payError(messages, "ИНН плательщика указан неверно");
      BigDecimal amount = null;
      try {
        amount = new BigDecimal(str(values, "AMOUNT").replace(',', '.'));
      } catch (RuntimeException e) {
        // reported above as not filled
      }
      JsonObject acc = account(c, str(values, "ACC_ID"));
      if (amount != null && amount.signum() <= 0) payError(messages, "Сумма платежа должна быть больше нуля");
      if (amount != null && acc.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
        payError(messages, "Недостаточно средств на счёте");
      }
      result = messages.size() > 0 ? "FAILURE" : "CONFIRMATION";
      if (messages.size() == 0) {
        JsonObject d = newDocument(c, "doc_service", "Оплата услуги");
        d.add("serviceName", service.get("name"));
        d.add("accId", acc.get("id"));
        d.add("accNumber", acc.get("number"));
        d.add("amount", money(amount));
        d.add("payAmount", money(amount));
        d.add("amountAll", money(amount));
        d.addProperty("currCodeIso", "RUB");
        d.add("_serviceId", service.get("id"));
        JsonObject kept = new JsonObject();
        for (JsonElement e : service.getAsJsonArray("fields")) copy(values, kept, str(e.getAsJsonObject(), "name"));
        kept.remove("ACC_ID");
        kept.remove("KBK");
        d.add("_values", kept);
        values.add("ID", d.get("id"));
      }
    }
    JsonArray entries = new JsonArray(), fields = new JsonArray(), controls = new JsonArray();
    for (Map.Entry<String, JsonElement> e : values.entrySet()) {
      JsonObject entry = new JsonObject();
      entry.addProperty("key", e.getKey());
      entry.addProperty("value", e.getValue().getAsString());
      entries.add(entry);
    }
    for (JsonElement e : service.getAsJsonArray("fields")) {
      JsonObject f = e.getAsJsonObject().deepCopy();
      if ("CONFIRMATION".equals(result)) f.addProperty("displayType", "READ_ONLY");
      fields.add(f);
    }
    if (!"CONFIRMATION".equals(result)) {
      JsonObject pay = new JsonObject();
      pay.addProperty("order", 1);
      pay.addProperty("label", "Оплатить");
      pay.addProperty("action", "pay");
      controls.add(pay);
    }
    JsonObject document = new JsonObject();
    document.add("entry", entries);
    o.addProperty("result", result);
    o.add("document", document);
    o.add("fields", fields);
    o.add("controls", controls);
    o.add("messages", messages);
    return o;
  }

  private JsonObject paymentService(String id) {
    for (JsonElement e : data.getAsJsonArray("paymentServices")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
    return null;
  }

  /** The codes of a directory's entries. */
  private JsonArray codes(String directory) {
    JsonArray codes = new JsonArray();
    data.getAsJsonObject("directories").getAsJsonArray(directory).forEach(e -> codes.add(e.getAsJsonObject().get("code")));
    return codes;
  }

  private static void payError(JsonArray messages, String text) {
    JsonObject m = new JsonObject();
    m.addProperty("message", text);
    m.addProperty("type", "ERROR");
    messages.add(m);
  }

  /** The check digits of a person's 12-digit INN. */
  static boolean innValid(String inn) {
    int[] w = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
    int s11 = 0, s12 = 0;
    for (int i = 0; i < 11; i++) {
      int digit = inn.charAt(i) - '0';
      if (i < 10) s11 += w[i + 1] * digit;
      s12 += w[i] * digit;
    }
    return s11 % 11 % 10 == inn.charAt(10) - '0' && s12 % 11 % 10 == inn.charAt(11) - '0';
  }

  // ---------------------------------------------------------------------------------- opening products

  /** Numbers of the documents (requests) that clients send, and of the products they open. */
  private int documents = 7000;

  /** An offer's picture (public/offers/<name>.png), a file beside data.json. */
  private void offerImage(HttpExchange ex) {
    Path file = Paths.get(System.getProperty("bank.data", "stubs/bank-server/data.json")).resolveSibling("offers")
        .resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
    try {
      byte[] bytes = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
      ex.getResponseHeaders().set("Content-Type", "image/png");
      ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
      if (bytes != null) ex.getResponseBody().write(bytes);
    } catch (IOException ignored) {
      // the client went away
    } finally {
      ex.close();
    }
  }

  private static JsonObject byId(JsonArray list, String id) {
    for (JsonElement e : list) if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
    return null;
  }

  private static JsonObject idDocument(int id) {
    JsonObject o = new JsonObject();
    o.addProperty("id", String.valueOf(id));
    return o;
  }

  /** An application for a credit type; one open application per type. */
  private JsonElement openCredit(Req r, Client c) {
    JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
    JsonObject type = byId(data.getAsJsonArray("creditTypes"), body.has("progId") ? str(body, "progId") : null);
    if (type == null) throw new ApiError(400, "Неизвестный вид кредита", "progId");
    if (!c.json.has("creditRequests")) c.json.add("creditRequests", new JsonArray());
    for (JsonElement e : c.json.getAsJsonArray("creditRequests")) {
      if (str(type, "id").equals(str(e.getAsJsonObject(), "progId"))) {
        throw new ApiError(400, "Заявка на кредит «" + str(type, "caption") + "» уже подана", "progId");
      }
    }
    JsonObject request = idDocument(++documents);
    request.addProperty("progId", str(type, "id"));
    request.addProperty("date", today().format(ISO_DATE));
    c.json.getAsJsonArray("creditRequests").add(request);
    return idDocument(documents);
  }

  /** Without an offer: the form's settings; with one: opens the account at once, once the rules are agreed. */
  private JsonElement openAccount(Req r, Client c) {
    JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
    if (!body.has("progContrId")) return docSettings("AGREE_RULES/ENABLED", "1",
        "AGREE_RULES/TEXT", "С условиями открытия и обслуживания счёта согласен");
    JsonObject offer = byId(data.getAsJsonArray("accountOffers"), str(body, "progContrId"));
    if (offer == null) throw new ApiError(400, "Неизвестный вид счёта", "progContrId");
    if (!body.has("agreeRules") || !body.get("agreeRules").getAsBoolean()) {
      throw new ApiError(400, "Необходимо согласие с условиями открытия счёта", "agreeRules");
    }
    JsonObject account = new JsonObject();
    account.addProperty("id", String.valueOf(++documents));
    account.addProperty("number", str(offer, "accountPrefix") + String.format("%012d", documents));
    account.addProperty("info", str(offer, "caption"));
    account.addProperty("balance", 0);
    account.addProperty("status", "new");
    account.addProperty("beginDate", today().format(ISO_DATE));
    account.addProperty("openDate", today().format(ISO_DATE));
    account.addProperty("productCode", str(offer, "code"));
    if (offer.get("percentValue").getAsDouble() > 0) account.addProperty("interestRate", str(offer, "percentValue"));
    c.json.getAsJsonArray("accounts").add(account);
    return idDocument(documents);
  }

  /** Without an offer: the form's settings; with one: a request for a new card, a document confirmed by the SMS code. */
  private JsonElement openCard(Req r, Client c) {
    JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
    if (!body.has("progCardId")) return docSettings("SECRET_WORD", "1", "CARD_SIGN", "1", "AGREE_RULES/ENABLED", "1",
        "AGREE_RULES/TEXT", "С условиями выпуска и обслуживания карты согласен");
    JsonObject offer = byId(data.getAsJsonArray("cardOffers"), str(body, "progCardId"));
    if (offer == null) throw new ApiError(400, "Неизвестный вид карты", "progCardId");
    if (!body.has("secretWord") || str(body, "secretWord").isBlank()) throw new ApiError(400, "Укажите кодовое слово", "secretWord");
    if (!body.has("cardSign") || !str(body, "cardSign").matches("[A-Z]+( [A-Z]+)+")) {
      throw new ApiError(400, "Имя на карте — имя и фамилия заглавными латинскими буквами", "cardSign");
    }
    if (!body.has("agreeRules") || !body.get("agreeRules").getAsBoolean()) {
      throw new ApiError(400, "Необходимо согласие с условиями выпуска карты", "agreeRules");
    }
    JsonObject d = newDocument(c, "fl_request_open_card", "Выпуск карты");
    d.addProperty("description", "Выпуск карты «" + str(offer, "caption") + "» на имя " + str(body, "cardSign"));
    return idDocument(d);
  }

  /**
   * With mode=products: the opening parameters of a deposit offer (the client's accounts in its
   * currency); otherwise a deposit opening request, checked and kept until it is confirmed.
   */
  private JsonElement openDeposit(Req r, Client c) {
    JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
    JsonObject offer = byId(data.getAsJsonArray("depositOffers"), body.has("progContrId") ? str(body, "progContrId") : null);
    if (offer == null) throw new ApiError(400, "Неизвестный вклад", "progContrId");
    String curr = currency(str(offer, "currCode"));
    if ("products".equals(r.q("mode"))) {
      JsonObject o = docSettings("AGREE_RULES/ENABLED", "1", "AGREE_RULES/TEXT", "С условиями вклада согласен");
      o.add("id", offer.get("id"));
      o.addProperty("endSelf", Integer.parseInt(offer.getAsJsonArray("endSelfTypes").get(0).getAsString()));
      o.add("percentOnDeposit", offer.get("percentOnDeposit"));
      o.add("percentOnAcc", offer.get("percentOnAccount"));
      o.add("percentOnCard", offer.get("percentOnCard"));
      for (String key : new String[] {"accIdProducts", "percentAccIdProducts", "endAccIdProducts"}) {
        JsonObject products = products(c, false);
        for (String kind : new String[] {"accounts", "cards", "deposits", "credits"}) {
          JsonArray same = new JsonArray();
          if (!kind.equals("credits") && !(kind.equals("deposits"))) {
            for (JsonElement e : products.getAsJsonArray(kind)) if (curr.equals(str(e.getAsJsonObject(), "currency"))) same.add(e);
          }
          products.add(kind, same);
        }
        o.add(key, products);
      }
      return o;
    }
    BigDecimal amount = body.has("amount") ? body.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
    BigDecimal min = offer.get("minAmount").getAsBigDecimal(), max = offer.get("maxAmount").getAsBigDecimal();
    if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0) {
      throw new ApiError(400, "Сумма вклада должна быть от " + min.stripTrailingZeros().toPlainString() + " до "
          + max.stripTrailingZeros().toPlainString() + " " + curr, "amount");
    }
    JsonObject from = null;
    for (JsonElement e : c.json.getAsJsonArray("accounts")) {
      if (str(e.getAsJsonObject(), "number").equals(body.has("accNumber") ? str(body, "accNumber") : null)) from = e.getAsJsonObject();
    }
    if (from == null) throw new ApiError(400, "Выберите счёт списания", "accNumber");
    if (!"1".equals(body.has("isAgreeRules") ? str(body, "isAgreeRules") : null)) {
      throw new ApiError(400, "Необходимо согласие с условиями вклада", "isAgreeRules");
    }
    if (from.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
      throw new ApiError(400, "Недостаточно средств на счёте списания", "amount");
    }
    JsonObject doc = newDocument(c, "open_contr", "Открытие вклада: " + str(offer, "caption"));
    doc.add("_body", body);
    return idDocument(Integer.parseInt(str(doc, "id")));
  }

  /** A confirmed opening: the amount leaves the account and the new deposit starts today. */
  private void openDeposit(Client c, JsonObject body, String docId) {
    JsonObject offer = byId(data.getAsJsonArray("depositOffers"), str(body, "progContrId"));
    BigDecimal amount = body.get("amount").getAsBigDecimal();
    for (JsonElement e : c.json.getAsJsonArray("accounts")) {
      JsonObject a = e.getAsJsonObject();
      if (str(a, "number").equals(str(body, "accNumber"))) a.addProperty("balance", a.get("balance").getAsBigDecimal().subtract(amount));
    }
    int days = body.has("progValidDay") ? body.get("progValidDay").getAsInt() : offer.get("validDay").getAsInt();
    JsonObject d = new JsonObject();
    d.addProperty("id", docId);
    d.addProperty("number", "42305" + str(offer, "currCode") + "0" + String.format("%011d", Long.parseLong(docId)));
    d.addProperty("info", str(offer, "caption"));
    d.addProperty("balance", amount);
    d.addProperty("status", "new");
    d.addProperty("interestRate", offer.get("percentValue").getAsBigDecimal().setScale(2).toPlainString());
    d.addProperty("beginDate", today().format(ISO_DATE));
    d.addProperty("openDate", today().format(ISO_DATE));
    d.addProperty("endDate", today().plusDays(days).format(ISO_DATE));
    d.addProperty("contractNumber", "ДВ-" + docId);
    d.addProperty("productCode", str(offer, "code"));
    d.addProperty("depositIsMove", offer.get("move").getAsBoolean());
    d.addProperty("depositIsRemove", offer.get("remove").getAsBoolean());
    d.add("minimumAmount", offer.get("minAmount"));
    d.addProperty("depositPeriodPayPercent", offer.getAsJsonObject("interestPayment").get("name").getAsString());
    d.addProperty("depositPercentAcc", body.has("percentAccNumber") ? str(body, "percentAccNumber") : str(body, "accNumber"));
    d.addProperty("depositCountProlong", 0);
    c.json.getAsJsonArray("deposits").add(d);
  }

  private static JsonObject docSettings(String... namesAndValues) {
    JsonArray list = new JsonArray();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      JsonObject setting = new JsonObject();
      setting.addProperty("name", namesAndValues[i]);
      setting.addProperty("value", namesAndValues[i + 1]);
      list.add(setting);
    }
    JsonObject o = new JsonObject();
    o.add("docSettings", list);
    return o;
  }

  /** The Products object: branchDatetime plus the five groups (bills always empty). */
  private JsonObject products(Client c, boolean withBlocked) {
    JsonObject o = new JsonObject();
    o.addProperty("branchDatetime", LocalDateTime.now().format(ISO_DATE_TIME));
    JsonArray accounts = new JsonArray(), cards = new JsonArray(), deposits = new JsonArray(), credits = new JsonArray();
    for (JsonElement e : c.json.getAsJsonArray("accounts")) if (visible(e, withBlocked)) accounts.add(account(c, e.getAsJsonObject()));
    for (JsonElement e : c.json.getAsJsonArray("cards")) if (visible(e, withBlocked)) cards.add(card(c, e.getAsJsonObject()));
    for (JsonElement e : c.json.getAsJsonArray("deposits")) if (visible(e, withBlocked)) deposits.add(deposit(c, e.getAsJsonObject()));
    for (JsonElement e : c.json.getAsJsonArray("credits")) if (visible(e, withBlocked)) credits.add(credit(c, e.getAsJsonObject()));
    o.add("accounts", accounts);
    o.add("cards", cards);
    o.add("deposits", deposits);
    o.add("bills", new JsonArray());
    o.add("credits", credits);
    return o;
  }

  private JsonElement creditContracts(Client c) {
    JsonArray list = new JsonArray();
    for (JsonElement e : c.json.getAsJsonArray("credits")) list.add(credit(c, e.getAsJsonObject()));
    JsonObject o = new JsonObject();
    o.add("contracts", list);
    return o;
  }

  // ---------------------------------------------------------------------------------- documents
  //
  // Each client's documents are JsonObjects in the keys of the app's LastDocument (client json
  // "documents"); keys starting with "_" stay on the server (the transfer's requisites, the
  // cancelled document, confirmation attempts). A document is created in status "new", asks for
  // confirmation in "wait_confirm" and is carried out on the right password or SMS code: a transfer
  // debits its account (status "end"), a cancel request sets its document to "cancel". Lists are
  // newest first and page after point_of_reference (a document id).

  static final Map<String, String> STATUS_CAPTIONS = Map.of("new", "Новый", "wait_confirm", "Ожидает подтверждения",
      "send", "Отправлен в банк", "end", "Исполнен", "decline", "Отказан", "cancel", "Отменён");

  private JsonObject json(Req r) {
    return isEmpty(r.body) ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
  }

  private static JsonArray documents(Client c) {
    if (!c.json.has("documents")) c.json.add("documents", new JsonArray());
    return c.json.getAsJsonArray("documents");
  }

  private static JsonObject document(Client c, String id) {
    for (JsonElement e : documents(c)) if (Objects.equals(str(e.getAsJsonObject(), "id"), id)) return e.getAsJsonObject();
    throw new ApiError(404, "Документ не найден: " + id, "doc_id");
  }

  private JsonObject newDocument(Client c, String docType, String name) {
    int max = 5000;
    for (JsonElement e : documents(c)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
    JsonObject d = new JsonObject();
    d.addProperty("id", String.valueOf(max + 1));
    d.addProperty("docModule", "ibankfl");
    d.addProperty("docType", docType);
    d.addProperty("docNumber", String.valueOf(max + 1 - 5000));
    d.addProperty("name", name);
    d.addProperty("docDate", today().format(ISO_DATE));
    d.addProperty("registerStamp", now().format(ISO_DATE_TIME));
    setStatus(d, "new");
    documents(c).add(d);
    return d;
  }

  private static void setStatus(JsonObject d, String status) {
    d.addProperty("status", status);
    d.addProperty("statusCaption", STATUS_CAPTIONS.get(status));
  }

  /** A copy without the server's own keys. */
  private static JsonObject visibleDoc(JsonObject d) {
    JsonObject o = new JsonObject();
    d.entrySet().forEach(e -> { if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue().deepCopy()); });
    return o;
  }

  /** GET last_documents (filter == null) and POST last_documents/doc_types (filters in the body). */
  private JsonElement lastDocuments(Req r, Client c, JsonObject filter) {
    Set<String> statuses = r.q("list_of_statuses") == null ? null : Set.of(r.q("list_of_statuses").split(";"));
    Set<String> types = null;
    if (filter != null && filter.has("docTypes")) {
      types = new HashSet<>();
      for (JsonElement t : filter.getAsJsonArray("docTypes")) types.add(str(t.getAsJsonObject(), "docType"));
    }
    DateTimeFormatter ymd = DateTimeFormatter.ofPattern("yyyyMMdd");
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : documents(c)) {
      JsonObject d = e.getAsJsonObject();
      String type = str(d, "docType");
      if (statuses == null ? "new".equals(str(d, "status")) : !statuses.contains(str(d, "status"))) continue;
      // Cancel requests are listed among the requests whatever kinds are asked for.
      if (types != null && !types.contains(type) && !"request_cancel".equals(type)) continue;
      if (filter != null) {
        double amount = d.has("amount") ? d.get("amount").getAsDouble() : 0;
        LocalDate date = date(d, "docDate");
        if (filter.has("accId") && !str(filter, "accId").equals(str(d, "accId"))) continue;
        if (filter.has("amountFrom") && amount < filter.get("amountFrom").getAsDouble()) continue;
        if (filter.has("amountTo") && amount > filter.get("amountTo").getAsDouble()) continue;
        if (filter.has("dateFrom") && date.isBefore(LocalDate.parse(str(filter, "dateFrom"), ymd))) continue;
        if (filter.has("dateTo") && date.isAfter(LocalDate.parse(str(filter, "dateTo"), ymd))) continue;
      }
      list.add(d);
    }
    list.sort((a, b) -> {
      int byDate = str(b, "docDate").compareTo(str(a, "docDate"));
      return byDate != 0 ? byDate : Integer.compare(Integer.parseInt(str(b, "id")), Integer.parseInt(str(a, "id")));
    });
    int from = 0;
    if (r.q("point_of_reference") != null) {
      for (int i = 0; i < list.size(); i++) if (str(list.get(i), "id").equals(r.q("point_of_reference"))) from = i + 1;
    }
    int n = r.q("number_of_entries") == null ? 20 : Integer.parseInt(r.q("number_of_entries"));
    JsonArray page = new JsonArray();
    for (int i = from; i < Math.min(list.size(), from + n); i++) page.add(visibleDoc(list.get(i)));
    JsonObject o = new JsonObject();
    o.add("lastDocument", page);
    return o;
  }

  /** The document under a key naming its kind, as the app's parsers read it. */
  private JsonElement documentById(Req r, Client c) {
    JsonObject d = document(c, r.q("doc_ids"));
    if (!Objects.equals(r.q("doc_type"), str(d, "docType"))) {
      throw new ApiError(404, "Документ " + r.q("doc_ids") + " не является документом вида " + r.q("doc_type"), "doc_type");
    }
    JsonObject doc = visibleDoc(d), o = new JsonObject();
    if ("request_cancel".equals(str(d, "docType"))) {
      JsonObject target = document(c, str(d, "_cancelDocId"));
      doc.add("cancelDocId", d.get("_cancelDocId"));
      doc.add("cancelDocName", target.get("name"));
      doc.add("cancelDocDate", target.get("docDate"));
      if (d.has("_cause")) doc.add("cause", d.get("_cause"));
      o.add("cancelRequestToyotaDocument", doc);
    } else if ("request_close_cred".equals(str(d, "docType"))) {
      o.add("closeCredToyotaDocument", doc);
    } else {
      o.add(str(d, "docType"), doc);
    }
    return o;
  }

  /** Requests confirmed by the client's password; everything else by an SMS code. */
  static final Set<String> PASSWORD_CONFIRMED = Set.of("request_cancel", "request_close_cred");

  /** ConfirmationInfo: the password for PASSWORD_CONFIRMED requests, an SMS code for everything else. */
  private JsonElement confirmationRequest(Req r, Client c) {
    JsonObject d = document(c, r.q("doc_id"));
    if (!"new".equals(str(d, "status")) && !"wait_confirm".equals(str(d, "status"))) {
      throw new ApiError(400, "Документ уже обработан", "doc_id");
    }
    int max = data.getAsJsonObject("auth").get("maxAttempts").getAsInt();
    if (!"wait_confirm".equals(str(d, "status"))) d.addProperty("_leftAttempts", max);
    setStatus(d, "wait_confirm");
    JsonObject o = new JsonObject();
    o.addProperty("attempts", String.valueOf(max));
    o.addProperty("leftAttempts", str(d, "_leftAttempts"));
    if (PASSWORD_CONFIRMED.contains(str(d, "docType"))) {
      o.addProperty("type", "USER_PASSWORD");
      o.addProperty("text", "Для подтверждения введите пароль");
      o.addProperty("userPasswdHashAlg", ALGORITHM);
      o.addProperty("userPasswdSalt", c.salt);
    } else {
      o.addProperty("type", "NOTIFY");
      o.addProperty("text", codeSentText(c));
    }
    o.addProperty("sysuser", c.id);
    return o;
  }

  private static String codeSentText(Client c) {
    String phone = str(c.json, "phone");
    return "Код подтверждения отправлен на номер +7 (" + phone.substring(1, 4) + ") ***-**-" + phone.substring(9);
  }

  private JsonElement confirmationCheck(Req r, Client c) {
    JsonObject d = document(c, r.q("doc_id"));
    if (!"wait_confirm".equals(str(d, "status"))) throw new ApiError(400, "Документ не ожидает подтверждения", "doc_id");
    boolean password = PASSWORD_CONFIRMED.contains(str(d, "docType"));
    // A document that is not confirmed by password expects that same fixed code from data.json,
    // whatever document it is and however often a code is asked for. A bank's server checks it
    // against the one-time code it sent for that document.
    String expected = password ? c.passwordHash : data.getAsJsonObject("confirmation").get("smsCode").getAsString();
    JsonObject o = new JsonObject();
    if (!password && isEmpty(r.q("result"))) {
      // No code yet: the code is sent again and no attempt is spent.
      o.addProperty("success", false);
      o.add("leftAttempts", d.get("_leftAttempts"));
      o.addProperty("message", codeSentText(c));
      return o;
    }
    if (expected.equals(r.q("result"))) {
      execute(c, d);
      o.addProperty("success", true);
      return o;
    }
    int left = d.get("_leftAttempts").getAsInt() - 1;
    d.addProperty("_leftAttempts", left);
    if (left <= 0) {
      setStatus(d, "decline");
      d.addProperty("declineInfo", "Превышено число попыток подтверждения");
    }
    o.addProperty("success", false);
    o.addProperty("leftAttempts", left);
    o.addProperty("message", password ? "Неверный пароль" : "Неверный код подтверждения");
    return o;
  }

  /** Carries out a confirmed document. */
  private void execute(Client c, JsonObject d) {
    switch (str(d, "docType")) {
      case "request_cancel" -> {
        JsonObject target = document(c, str(d, "_cancelDocId"));
        if (!CANCELLABLE.contains(str(target, "status"))) {
          setStatus(d, "decline");
          d.addProperty("declineInfo", "Заявление уже обработано банком");
          throw new ApiError(400, "Заявление уже обработано банком и не может быть отменено", "cancelDocId");
        }
        setStatus(target, "cancel");
        setStatus(d, "end");
      }
      case "doc_pay_transfer_rur" -> {
        JsonObject acc = account(c, str(d, "accId"));
        BigDecimal total = d.get("amount").getAsBigDecimal().add(d.get("comissionAmount").getAsBigDecimal());
        if (acc.get("balance").getAsBigDecimal().compareTo(total) < 0) {
          setStatus(d, "decline");
          d.addProperty("declineInfo", "Недостаточно средств");
          throw new ApiError(400, "Недостаточно средств на счёте", "amount");
        }
        acc.addProperty("balance", acc.get("balance").getAsBigDecimal().subtract(total));
        setStatus(d, "end");
      }
      case "doc_sbp_transferbyphone", "doc_sbp_request_pull", "doc_sbp_transfer_pull", "doc_sbp_set_pull_banks" ->
          executeSbp(c, d);
      case "doc_pay_selffree" -> {
        JsonObject from = account(c, str(d, "accId")), to = account(c, str(d, "corrAccId"));
        if (from.get("balance").getAsBigDecimal().compareTo(d.get("payAmount").getAsBigDecimal()) < 0) {
          setStatus(d, "decline");
          d.addProperty("declineInfo", "Недостаточно средств");
          throw new ApiError(400, "Недостаточно средств на счёте списания", "payAmount");
        }
        from.addProperty("balance", from.get("balance").getAsBigDecimal().subtract(d.get("payAmount").getAsBigDecimal()));
        to.addProperty("balance", to.get("balance").getAsBigDecimal().add(d.get("amount").getAsBigDecimal()));
        setStatus(d, "end");
      }
      case "lock_card_request" -> {
        product(c, "id", str(d, "accId"), "accId").addProperty("status", "block");
        setStatus(d, "end");
      }
      case "doc_service" -> {
        JsonObject acc = account(c, str(d, "accId"));
        if (acc.get("balance").getAsBigDecimal().compareTo(d.get("amount").getAsBigDecimal()) < 0) {
          setStatus(d, "decline");
          d.addProperty("declineInfo", "Недостаточно средств");
          throw new ApiError(400, "Недостаточно средств на счёте", "amount");
        }
        acc.addProperty("balance", acc.get("balance").getAsBigDecimal().subtract(d.get("amount").getAsBigDecimal()));
        setStatus(d, "end");
      }
      case "open_contr" -> {
        openDeposit(c, d.getAsJsonObject("_body"), str(d, "id"));
        setStatus(d, "end");
      }
      default -> setStatus(d, "send");
    }
  }

  static final Set<String> CANCELLABLE = Set.of("new", "send", "for_send");

  /** A cancel request for a request still waiting in the bank; confirmed by the password. */
  private JsonElement cancelRequest(Req r, Client c) {
    JsonObject body = json(r);
    if (!body.has("cancelDocId")) throw new ApiError(400, "Не указано отменяемое заявление", "cancelDocId");
    JsonObject target = document(c, str(body, "cancelDocId"));
    if (!Set.of("request_close_cred", "doc_stmnt_req").contains(str(target, "docType"))
        || !CANCELLABLE.contains(str(target, "status"))) {
      throw new ApiError(400, "Заявление «" + str(target, "name") + "» не может быть отменено", "cancelDocId");
    }
    JsonObject d = newDocument(c, "request_cancel", "Заявление на отмену: " + str(target, "name"));
    d.add("_cancelDocId", target.get("id"));
    if (body.has("cause")) d.add("_cause", body.get("cause"));
    JsonObject o = new JsonObject();
    o.add("id", d.get("id"));
    return o;
  }

  /** The documents printed into one PDF (text only, Latin letters as the built-in font has). */
  private JsonElement printPdf(Req r, Client c) {
    StringBuilder text = new StringBuilder();
    int y = 800;
    for (String id : r.q("doc_ids").split(",")) {
      JsonObject d = document(c, id);
      String line = "Document " + str(d, "docNumber") + " of " + str(d, "docDate") + ", type " + str(d, "docType")
          + ", status " + str(d, "status") + (d.has("_cancelDocId") ? ", cancels document " + str(d, "_cancelDocId") : "");
      text.append("BT /F1 11 Tf 40 ").append(y).append(" Td (").append(line.replaceAll("[()\\\\]", "")).append(") Tj ET\n");
      y -= 16;
    }
    String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    List<Integer> offsets = new ArrayList<>();
    for (int i = 0; i < objects.length; i++) {
      offsets.add(pdf.length());
      pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
    }
    int xref = pdf.length();
    pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
    for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
    pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    r.raw = pdf.toString().getBytes(StandardCharsets.US_ASCII);
    return null;
  }

  private JsonObject account(Client c, String accId) {
    for (String group : new String[] {"accounts", "cards"}) {
      for (JsonElement e : c.json.getAsJsonArray(group)) if (str(e.getAsJsonObject(), "id").equals(accId)) return e.getAsJsonObject();
    }
    throw new ApiError(400, "Счёт списания не найден", "accId");
  }

  /** Commission of a transfer by requisites: free inside the bank, 1% (30..1000 ₽) to another bank. */
  private BigDecimal commissionRur(JsonObject model) {
    if (!"1".equals(str(model, "corrDirection")) || isEmpty(str(model, "amount"))) return BigDecimal.ZERO;
    BigDecimal amount = new BigDecimal(str(model, "amount").replace(',', '.'));
    return amount.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).max(BigDecimal.valueOf(30)).min(BigDecimal.valueOf(1000));
  }

  /** pay_transfer_rur: debit accounts (mode=products), commission, settings ({}) or a new transfer. */
  private JsonElement transferRur(Req r, Client c) {
    JsonObject body = json(r), o = new JsonObject();
    if ("products".equals(r.q("mode"))) {
      JsonObject products = products(c, false);
      for (String group : new String[] {"accounts", "cards"}) {
        JsonArray rub = new JsonArray();
        products.getAsJsonArray(group).forEach(e -> { if ("RUR".equals(str(e.getAsJsonObject(), "currency"))) rub.add(e); });
        products.add(group, rub);
      }
      products.add("deposits", new JsonArray());
      products.add("credits", new JsonArray());
      o.add("accIdProducts", products);
      o.add("docSettings", new JsonArray());
      return o;
    }
    if ("commission".equals(r.q("mode"))) {
      o.add("amount", money(commissionRur(body)));
      return o;
    }
    if (!body.has("accId")) {
      o.add("docSettings", new JsonArray());
      return o;
    }
    JsonObject acc = account(c, str(body, "accId"));
    BigDecimal amount;
    try {
      amount = new BigDecimal(str(body, "amount").replace(',', '.'));
    } catch (RuntimeException e) {
      throw new ApiError(400, "Укажите сумму перевода", "amount");
    }
    if (amount.signum() <= 0) throw new ApiError(400, "Сумма перевода должна быть больше нуля", "amount");
    String corrAcc = str(body, "corrAccNumber");
    if (corrAcc == null || !corrAcc.matches("\\d{20}")) throw new ApiError(400, "Счёт получателя должен состоять из 20 цифр", "corrAccNumber");
    JsonObject bank = null;
    for (JsonElement b : data.getAsJsonArray("banks")) if (str(b.getAsJsonObject(), "bik").equals(str(body, "corrBankBik"))) bank = b.getAsJsonObject();
    if ("1".equals(str(body, "corrDirection")) && bank == null) throw new ApiError(400, "Банк с БИК " + str(body, "corrBankBik") + " не найден", "corrBankBik");
    String payee = !isEmpty(str(body, "corrFullname")) ? str(body, "corrFullname")
        : String.join(" ", Objects.toString(str(body, "corrLastname"), ""), Objects.toString(str(body, "corrFirstname"), ""),
            Objects.toString(str(body, "corrSecondname"), "")).trim();
    if (payee.isEmpty()) throw new ApiError(400, "Укажите получателя", "corrLastname");
    BigDecimal commission = commissionRur(body);
    if (acc.get("balance").getAsBigDecimal().compareTo(amount.add(commission)) < 0) {
      throw new ApiError(400, "Недостаточно средств на счёте", "amount");
    }
    JsonObject d = newDocument(c, "doc_pay_transfer_rur", "Перевод в другой банк");
    d.add("accId", acc.get("id"));
    d.add("accNumber", acc.get("number"));
    d.add("amount", money(amount));
    d.add("payAmount", money(amount));
    d.add("comissionAmount", money(commission));
    d.add("amountAll", money(amount.add(commission)));
    d.addProperty("currCodeIso", "RUB");
    d.addProperty("corrAccNumber", corrAcc);
    d.add("corrBankBik", body.get("corrBankBik"));
    if (bank != null) {
      d.add("corrBankName", bank.get("name"));
      d.add("corrBankCorrAccount", bank.get("corrAccount"));
    }
    d.addProperty("corrFullname", payee);
    copy(body, d, "corrInn", "corrKpp", "corrType", "description");
    d.addProperty("corrDirection", Integer.parseInt(str(body, "corrDirection")));
    JsonObject model = body.deepCopy();
    model.remove("ignoreWarnings");
    model.remove("documentId");
    d.add("_model", model);
    o.add("id", d.get("id"));
    return o;
  }

  /** The payee of the client's latest transfer to this account number; {} when none was made. */
  private JsonElement corrAccount(Req r, Client c) {
    JsonObject found = new JsonObject();
    for (JsonElement e : documents(c)) {
      JsonObject model = e.getAsJsonObject().getAsJsonObject("_model");
      if (model != null && Objects.equals(str(model, "corrAccNumber"), r.q("account_number"))) {
        found = new JsonObject();
        copy(model, found, "corrAccNumber", "corrBankBik", "corrFirstname", "corrSecondname", "corrLastname",
            "corrFullname", "corrInn", "corrKpp", "corrType");
      }
    }
    return found;
  }

  /** A saved template, or (repeating a transfer) the requisites of a document, as the form's model. */
  private JsonElement templateById(Req r, Client c) {
    String id = r.q("template_id");
    JsonArray templates = c.json.has("templates") ? c.json.getAsJsonArray("templates") : new JsonArray();
    for (JsonElement t : templates) {
      if (str(t.getAsJsonObject(), "id").equals(id)) return t.getAsJsonObject().get("model").deepCopy();
    }
    JsonObject d = document(c, id);
    if (!d.has("_model")) throw new ApiError(404, "Шаблон не найден: " + id, "template_id");
    JsonObject model = d.getAsJsonObject("_model").deepCopy();
    model.add("id", d.get("id"));
    return model;
  }

  private JsonElement createTemplate(Req r, Client c) {
    JsonObject d = document(c, r.q("document_id")), body = json(r);
    if (!d.has("_model")) throw new ApiError(400, "Из этого документа нельзя создать шаблон", "document_id");
    String name = str(body, "name");
    if (isEmpty(name) || name.isBlank()) throw new ApiError(400, "Укажите название шаблона", "name");
    if (!c.json.has("templates")) c.json.add("templates", new JsonArray());
    JsonArray templates = c.json.getAsJsonArray("templates");
    for (JsonElement t : templates) {
      if (name.trim().equalsIgnoreCase(str(t.getAsJsonObject(), "name"))) {
        throw new ApiError(400, "Шаблон с названием «" + name.trim() + "» уже есть", "name").code(3011);
      }
    }
    JsonObject t = new JsonObject();
    t.addProperty("id", "T" + (templates.size() + 1));
    t.addProperty("name", name.trim());
    if (body.has("description")) t.add("description", body.get("description"));
    t.addProperty("documentId", str(d, "id"));
    t.add("model", d.get("_model").deepCopy());
    templates.add(t);
    JsonObject o = new JsonObject();
    o.add("id", t.get("id"));
    return o;
  }

  // ---------------------------------------------------------------------------------- SBP
  //
  // Fast payments. The SBP members and the people that a phone number reaches in other banks are
  // in data.json "sbpMembers" and "sbp" (clients of this bank are reached by their own phone). SBP
  // documents live among the client's documents and are carried out by executeSbp once confirmed.

  /**
   * SBP members as SbpMember; memberId (and id) is the member's SBP id. With scenarios=Me2MePull,
   * the other banks that send money on a pull request.
   */
  private JsonElement sbpMembers(String scenarios) {
    JsonArray list = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("sbpMembers")) {
      JsonObject m = e.getAsJsonObject(), o = new JsonObject();
      if ("Me2MePull".equals(scenarios) && (!m.has("me2mePull") || str(m, "id").equals(ownMemberId()))) continue;
      o.add("id", m.get("id"));
      o.add("memberId", m.get("id"));
      o.add("memberNameRus", m.get("name"));
      o.add("profileName", m.get("name"));
      o.addProperty("memberNameLatin", "");
      o.addProperty("memberType", "bank");
      o.addProperty("imageRef", "");
      o.addProperty("backgroundLogoColor", "#FFFFFF");
      list.add(o);
    }
    return list;
  }

  private String ownMemberId() {
    String bic = str(data.getAsJsonObject("bank"), "bic");
    for (JsonElement e : data.getAsJsonArray("sbpMembers")) {
      if (bic.equals(str(e.getAsJsonObject(), "bic"))) return str(e.getAsJsonObject(), "id");
    }
    throw new IllegalStateException("the bank is no SBP member");
  }

  private JsonObject sbpMember(String memberId) {
    for (JsonElement e : data.getAsJsonArray("sbpMembers")) {
      if (str(e.getAsJsonObject(), "id").equals(memberId)) return e.getAsJsonObject();
    }
    return null;
  }

  /** The client's rouble accounts and cards that are not blocked, with the settings of the document kind. */
  private JsonElement sbpProducts(Client c, String settingsKey) {
    JsonObject p = products(c, false), o = new JsonObject();
    for (String group : new String[] {"accounts", "cards", "deposits", "credits"}) {
      JsonArray kept = new JsonArray();
      if (group.equals("accounts") || group.equals("cards")) {
        for (JsonElement e : p.getAsJsonArray(group)) {
          if ("RUR".equals(str(e.getAsJsonObject(), "currency"))) kept.add(e);
        }
      }
      p.add(group, kept);
    }
    o.add("accIdProducts", p);
    JsonArray settings = new JsonArray();
    for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sbp").getAsJsonObject(settingsKey).entrySet()) {
      JsonObject s = new JsonObject();
      s.addProperty("name", e.getKey());
      s.add("value", e.getValue());
      settings.add(s);
    }
    o.add("docSettings", settings);
    return o;
  }

  private JsonElement sbpTerrorCheck(Client c) {
    JsonObject o = new JsonObject();
    boolean listed = c.json.has("sbpBlocked") && c.json.get("sbpBlocked").getAsBoolean();
    o.addProperty("success", !listed);
    if (listed) o.addProperty("errorMsg", "Операции по СБП для клиента ограничены");
    return o;
  }

  private JsonElement sbpMaxPayment(Req r, Client c) {
    JsonObject acc = account(c, r.path.substring(r.path.lastIndexOf('/') + 1));
    JsonObject o = new JsonObject();
    o.addProperty("maxPayAmount", acc.get("balance").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
    return o;
  }

  private static String pam(Client c) {
    return str(c.json, "firstname") + " " + str(c.json, "patronymic") + " " + str(c.json, "surname").charAt(0) + ".";
  }

  /** The person that a phone number reaches by SBP: a client of this bank or one of the directory. */
  private JsonObject sbpPerson(String phone) {
    for (Client other : clientsByLogin.values()) {
      if (phone.equals(str(other.json, "phone"))) {
        JsonObject p = new JsonObject();
        p.addProperty("name", fullName(other));
        p.addProperty("pam", pam(other));
        p.addProperty("inn", str(other.json, "inn"));
        p.addProperty("address", str(other.json, "address"));
        JsonArray banks = new JsonArray();
        banks.add(ownMemberId());
        p.add("banks", banks);
        p.addProperty("account", str(other.json.getAsJsonArray("accounts").get(0).getAsJsonObject(), "number"));
        p.addProperty("login", other.login);
        return p;
      }
    }
    for (JsonElement e : data.getAsJsonObject("sbp").getAsJsonArray("directory")) {
      if (phone.equals(str(e.getAsJsonObject(), "phone"))) return e.getAsJsonObject();
    }
    return null;
  }

  private String fpMessageId(String prefix) {
    byte[] id = new byte[8];
    random.nextBytes(id);
    return prefix + hex(id).toUpperCase(Locale.ROOT);
  }

  /**
   * With "check": true, finds the recipient's default bank by his phone; else checks that he takes
   * payments in the bank chosen (recipientBankId) and gives his details there. Not found: err/errMsg.
   */
  private JsonElement sbpSearchClient(Req r, Client c) {
    JsonObject b = json(r);
    String phone = str(b, "recipientId");
    boolean check = b.has("check") && b.get("check").getAsBoolean();
    JsonObject person = phone == null ? null : sbpPerson(phone);
    JsonObject o = new JsonObject();
    String bankId = !check ? str(b, "recipientBankId")
        : person == null ? null : person.getAsJsonArray("banks").get(0).getAsString();
    if (person == null || !strings(person.getAsJsonArray("banks")).contains(bankId)) {
      o.addProperty("err", "I05003");
      o.addProperty("errMsg", person == null ? "Получатель с номером +" + phone + " не найден в СБП"
          : "Получатель не принимает переводы в выбранном банке");
      return o;
    }
    o.addProperty("err", "0");
    o.addProperty("fpMessageId", fpMessageId("A"));
    o.addProperty("controlValue", md5hex(phone + ":" + bankId).substring(0, 12));
    o.addProperty("selfbank", bankId.equals(ownMemberId()));
    o.addProperty("bankId", bankId);
    JsonObject rec = new JsonObject();
    rec.add("accountNumber", person.get("account"));
    rec.addProperty("bic", str(sbpMember(bankId), "bic"));
    rec.add("inn", person.get("inn"));
    rec.add("name", person.get("name"));
    rec.add("pam", person.get("pam"));
    rec.add("address", person.get("address"));
    o.add("recipient", rec);
    o.addProperty("senderPam", pam(c));
    o.addProperty("timemark", LocalDateTime.now().format(ISO_DATE_TIME));
    return o;
  }

  /** Free up to the monthly limit of transfers by phone; above it a percentage, at most a cap. */
  private BigDecimal sbpCommission(Client c, BigDecimal amount) {
    JsonObject s = data.getAsJsonObject("sbp");
    BigDecimal sent = BigDecimal.ZERO;
    String month = today().format(ISO_DATE).substring(0, 7);
    for (JsonElement e : documents(c)) {
      JsonObject d = e.getAsJsonObject();
      if ("doc_sbp_transferbyphone".equals(str(d, "docType")) && "end".equals(str(d, "status"))
          && str(d, "docDate").startsWith(month)) {
        sent = sent.add(d.get("amount").getAsBigDecimal());
      }
    }
    BigDecimal over = sent.add(amount).subtract(s.get("freeMonthly").getAsBigDecimal()).max(BigDecimal.ZERO).min(amount);
    return over.multiply(s.get("percent").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
        .min(s.get("maxCommission").getAsBigDecimal());
  }

  private JsonElement sbpCommission(Req r, Client c) {
    JsonObject o = new JsonObject();
    o.add("amount", money(sbpCommission(c, sbpAmount(json(r)))));
    return o;
  }

  private static BigDecimal sbpAmount(JsonObject b) {
    if (!b.has("amount") || b.get("amount").getAsBigDecimal().signum() <= 0) {
      throw new ApiError(400, "Укажите сумму", "amount");
    }
    return b.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
  }

  private static JsonObject idOf(JsonObject d) {
    JsonObject o = new JsonObject();
    o.add("id", d.get("id"));
    return o;
  }

  /** The transfer; confirmed, it takes the money off the account (and credits a client of this bank). */
  private JsonElement sbpCreateTransfer(Req r, Client c) {
    JsonObject b = json(r);
    JsonObject acc = account(c, str(b, "accId"));
    BigDecimal amount = sbpAmount(b), commission = sbpCommission(c, amount), total = amount.add(commission);
    JsonObject person = str(b, "corrPhone") == null ? null : sbpPerson(str(b, "corrPhone"));
    if (person == null || !strings(person.getAsJsonArray("banks")).contains(str(b, "corrBankId"))) {
      throw new ApiError(400, "Получатель не найден в выбранном банке", "corrPhone");
    }
    if (acc.get("balance").getAsBigDecimal().compareTo(total) < 0) {
      throw new ApiError(400, "Недостаточно средств на счёте", "amount");
    }
    JsonObject d = newDocument(c, "doc_sbp_transferbyphone", "Перевод по номеру телефона");
    d.add("accId", acc.get("id"));
    d.add("accNumber", acc.get("number"));
    d.add("amount", money(amount));
    d.add("comissionAmount", money(commission));
    d.add("amountAll", money(total));
    d.addProperty("currCodeIso", "RUB");
    copy(b, d, "corrPhone", "corrPam", "corrFullname", "corrAccNumber", "corrBankBik", "sbpComment", "sbpFpMessageId");
    d.addProperty("corrBankName", str(sbpMember(str(b, "corrBankId")), "name"));
    if (person.has("login")) d.add("_corrLogin", person.get("login"));
    return idOf(d);
  }

  /** A pull request to the client's own account in another bank; confirmed, that bank sends the money here. */
  private JsonElement sbpCreateRequestPull(Req r, Client c) {
    JsonObject b = json(r);
    if (!b.has("agreeRules") || !b.get("agreeRules").getAsBoolean()) {
      throw new ApiError(400, "Необходимо согласие с условиями", "agreeRules");
    }
    JsonObject acc = account(c, str(b, "accId"));
    BigDecimal amount = sbpAmount(b);
    JsonObject bank = str(b, "sbpReceiverBankId") == null ? null : sbpMember(str(b, "sbpReceiverBankId"));
    if (bank == null || !bank.has("me2mePull") || str(bank, "id").equals(ownMemberId())) {
      throw new ApiError(400, "Выберите банк", "sbpReceiverBankId");
    }
    JsonObject d = newDocument(c, "doc_sbp_request_pull", "Пополнение из другого банка");
    d.add("accId", acc.get("id"));
    d.add("accNumber", acc.get("number"));
    d.add("amount", money(amount));
    d.addProperty("currCodeIso", "RUB");
    d.add("sbpReceiverBankId", bank.get("id"));
    d.add("sbpReceiverBankName", bank.get("name"));
    d.addProperty("description", "Пополнение по СБП из " + str(bank, "name"));
    copy(b, d, "sbpComment");
    return idOf(d);
  }

  /** A seeded request of another bank to take money from the client's account here; the client decides. */
  private void incomingPull(Client c, JsonObject seed) {
    JsonObject bank = sbpMember(str(seed, "bank"));
    JsonObject d = newDocument(c, "doc_sbp_transfer_pull", "Запрос на перевод в " + str(bank, "name"));
    d.add("id", seed.get("id"));
    setStatus(d, "wait_confirm");
    d.add("amount", money(seed.get("amount").getAsBigDecimal()));
    d.add("commissionAmount", money(BigDecimal.ZERO));
    d.addProperty("currCodeIso", "RUB");
    d.add("sbpReceiverBankId", bank.get("id"));
    d.add("sbpReceiverBankName", bank.get("name"));
    d.addProperty("description", "Перевод по СБП в " + str(bank, "name"));
  }

  private static JsonObject pullRequest(Client c, String id) {
    JsonObject d = document(c, id);
    if (!"doc_sbp_transfer_pull".equals(str(d, "docType"))) throw new ApiError(404, "Документ не найден: " + id, "id");
    if (!"wait_confirm".equals(str(d, "status")) || d.has("accId")) throw new ApiError(400, "Запрос уже обработан", "id");
    return d;
  }

  /** The client agrees to the pull from the account chosen; the code confirmation then sends the money. */
  private JsonElement sbpConfirmTransferPull(Req r, Client c) {
    JsonObject b = json(r);
    JsonObject d = pullRequest(c, str(b, "id"));
    if (!b.has("agreeRules") || !b.get("agreeRules").getAsBoolean()) {
      throw new ApiError(400, "Необходимо согласие с условиями", "agreeRules");
    }
    JsonObject acc = account(c, str(b, "accId"));
    d.add("accId", acc.get("id"));
    d.add("accNumber", acc.get("number"));
    setStatus(d, "new");
    return idOf(d);
  }

  private JsonElement sbpCancelTransferPull(Req r, Client c) {
    String[] path = r.path.split("/");
    JsonObject d = pullRequest(c, path[path.length - 2]);
    setStatus(d, "cancel");
    d.addProperty("sbpStatus", "REJECTED");
    d.addProperty("changeStamp", LocalDateTime.now().format(ISO_DATE_TIME));
    return new JsonObject();
  }

  /** The other SBP banks, each enabled when it may take money from the client without asking. */
  private JsonElement sbpPullBanks(Client c) {
    Set<String> enabled = strings(c.json.getAsJsonArray("sbpPullBanks"));
    JsonArray banks = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("sbpMembers")) {
      JsonObject m = e.getAsJsonObject(), o = new JsonObject();
      if (str(m, "id").equals(ownMemberId())) continue;
      o.add("id", m.get("id"));
      o.add("memberId", m.get("id"));
      o.add("memberNameRus", m.get("name"));
      o.add("bic", m.get("bic"));
      o.addProperty("enabled", enabled.contains(str(m, "id")));
      o.addProperty("imageRef", "");
      o.addProperty("backgroundLogoColor", "#FFFFFF");
      banks.add(o);
    }
    JsonObject o = new JsonObject();
    o.addProperty("accId", Integer.parseInt(str(c.json.getAsJsonArray("accounts").get(0).getAsJsonObject(), "id")));
    o.add("banks", banks);
    return o;
  }

  private JsonElement sbpSetPullBanks(Req r, Client c) {
    JsonObject b = json(r);
    account(c, str(b, "accId"));
    JsonArray changes = b.has("banks") ? b.getAsJsonArray("banks") : new JsonArray();
    if (changes.isEmpty()) throw new ApiError(400, "Не выбран ни один банк", "banks");
    for (JsonElement e : changes) {
      JsonObject m = sbpMember(str(e.getAsJsonObject(), "memberId"));
      if (m == null || str(m, "id").equals(ownMemberId())) throw new ApiError(400, "Банк не участвует в СБП", "banks");
    }
    JsonObject d = newDocument(c, "doc_sbp_set_pull_banks", "Банки для списания без подтверждения");
    d.add("_banks", changes);
    return idOf(d);
  }

  /** Carries out a confirmed SBP document. */
  private void executeSbp(Client c, JsonObject d) {
    switch (str(d, "docType")) {
      case "doc_sbp_transferbyphone" -> {
        JsonObject acc = account(c, str(d, "accId"));
        BigDecimal amount = d.get("amount").getAsBigDecimal(), total = d.get("amountAll").getAsBigDecimal();
        if (acc.get("balance").getAsBigDecimal().compareTo(total) < 0) {
          sbpDecline(d, "Недостаточно средств на счёте");
          return;
        }
        acc.add("balance", money(acc.get("balance").getAsBigDecimal().subtract(total)));
        operation(c, acc, total.negate(), "Перевод по СБП, " + str(d, "corrPam"));
        Client to = d.has("_corrLogin") ? clientsByLogin.get(str(d, "_corrLogin")) : null;
        if (to != null) {
          JsonObject toAcc = to.json.getAsJsonArray("accounts").get(0).getAsJsonObject();
          toAcc.add("balance", money(toAcc.get("balance").getAsBigDecimal().add(amount)));
          operation(to, toAcc, amount, "Перевод по СБП от " + pam(c));
        }
      }
      case "doc_sbp_request_pull" -> {
        JsonObject acc = account(c, str(d, "accId"));
        BigDecimal amount = d.get("amount").getAsBigDecimal();
        acc.add("balance", money(acc.get("balance").getAsBigDecimal().add(amount)));
        operation(c, acc, amount, "Пополнение по СБП из " + str(d, "sbpReceiverBankName"));
      }
      case "doc_sbp_transfer_pull" -> {
        if (!d.has("accId")) throw new ApiError(400, "Не выбран счёт списания", "accId");
        JsonObject acc = account(c, str(d, "accId"));
        BigDecimal amount = d.get("amount").getAsBigDecimal();
        if (acc.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
          sbpDecline(d, "Недостаточно средств на счёте");
          return;
        }
        acc.add("balance", money(acc.get("balance").getAsBigDecimal().subtract(amount)));
        operation(c, acc, amount.negate(), "Перевод по СБП в " + str(d, "sbpReceiverBankName"));
      }
      default -> {
        Set<String> enabled = strings(c.json.getAsJsonArray("sbpPullBanks"));
        for (JsonElement e : d.getAsJsonArray("_banks")) {
          if (e.getAsJsonObject().get("enabled").getAsBoolean()) enabled.add(str(e.getAsJsonObject(), "memberId"));
          else enabled.remove(str(e.getAsJsonObject(), "memberId"));
        }
        JsonArray list = new JsonArray();
        enabled.forEach(list::add);
        c.json.add("sbpPullBanks", list);
      }
    }
    setStatus(d, "end");
    d.addProperty("sbpStatus", "ACCEPTED");
    d.addProperty("executeStamp", LocalDateTime.now().format(ISO_DATE_TIME));
  }

  private static void sbpDecline(JsonObject d, String reason) {
    setStatus(d, "decline");
    d.addProperty("sbpStatus", "REJECTED");
    d.addProperty("declineInfo", reason);
    d.addProperty("changeStamp", LocalDateTime.now().format(ISO_DATE_TIME));
  }

  private static void operation(Client c, JsonObject acc, BigDecimal amount, String description) {
    JsonObject op = new JsonObject();
    op.addProperty("id", "op" + System.nanoTime());
    op.add("accId", acc.get("id"));
    op.addProperty("docDate", today().format(ISO_DATE));
    op.add("amount", money(amount));
    op.addProperty("description", description);
    op.addProperty("name", "Перевод СБП");
    op.addProperty("isFastPayment", true);
    c.json.getAsJsonArray("operations").add(op);
  }

  /** The client in SBP: an SBP session (fpMessageId) for which the SBP sends him a one-time code. */
  private JsonElement sbpIdentify(Client c) {
    JsonObject o = new JsonObject(), rec = new JsonObject();
    o.addProperty("err", "0");
    o.addProperty("fpMessageId", fpMessageId("B"));
    o.addProperty("controlValue", md5hex(str(c.json, "phone") + ":" + str(o, "fpMessageId")).substring(0, 12));
    o.addProperty("selfbank", ownMemberId().equals(str(c.json, "sbpDefaultBank")));
    o.addProperty("bankId", c.json.has("sbpDefaultBank") ? str(c.json, "sbpDefaultBank") : "");
    rec.addProperty("accountNumber", str(c.json.getAsJsonArray("accounts").get(0).getAsJsonObject(), "number"));
    rec.add("bic", data.getAsJsonObject("bank").get("bic"));
    rec.addProperty("inn", str(c.json, "inn"));
    rec.addProperty("name", fullName(c));
    rec.addProperty("pam", pam(c));
    rec.addProperty("address", str(c.json, "address"));
    o.add("recipient", rec);
    o.addProperty("senderPam", pam(c));
    o.addProperty("timemark", LocalDateTime.now().format(ISO_DATE_TIME));
    sbpOtpAttempts.put(str(o, "fpMessageId") + ":" + c.id, new int[] {data.getAsJsonObject("auth").get("maxAttempts").getAsInt()});
    return o;
  }

  /** Answers in the SBP's codes: I00000 done, I05020 wrong code, I05019 no attempts left, 3011 unknown session. */
  private JsonElement sbpSetDefaultBank(Req r, Client c) {
    JsonObject b = json(r), o = new JsonObject();
    String session = str(b, "sbpFpMessageId") + ":" + c.id;
    int[] left = sbpOtpAttempts.get(session);
    if (left == null) {
      o.addProperty("sbpRespCode", "3011");
      o.addProperty("sbpRespDetail", "Сессия СБП не найдена, повторите операцию");
      return o;
    }
    // The SBP's one-time code is the fixed value data.json "sbp.otp" for every session and client.
    // No code is sent to the client's phone, as the SBP would do.
    if (!data.getAsJsonObject("sbp").get("otp").getAsString().equals(str(b, "sbpOtp"))) {
      o.addProperty("sbpRespCode", --left[0] > 0 ? "I05020" : "I05019");
      if (left[0] <= 0) sbpOtpAttempts.remove(session);
      return o;
    }
    sbpOtpAttempts.remove(session);
    JsonObject acc = b.has("accId") ? account(c, str(b, "accId")) : c.json.getAsJsonArray("accounts").get(0).getAsJsonObject();
    JsonObject d = newDocument(c, "doc_sbp_set_default_bank", "Банк по умолчанию для СБП");
    d.add("accId", acc.get("id"));
    setStatus(d, "end");
    c.json.addProperty("sbpDefaultBank", ownMemberId());
    c.json.add("sbpDefaultAccount", acc.get("id"));
    o.add("id", d.get("id"));
    o.addProperty("sbpRespCode", "I00000");
    o.addProperty("sbpRespDetail", "Банк по умолчанию установлен");
    return o;
  }

  // ---------------------------------------------------------------------------------- top-up by card

  /** Commission, total and the operator's page for topping up an account by card. */
  private JsonElement payInfo(Req r, Client c) {
    JsonObject account = account(c, r.q("accId"));
    BigDecimal amount;
    try {
      amount = new BigDecimal(r.q("amount"));
    } catch (RuntimeException e) {
      throw new ApiError(400, "Укажите сумму", "amount");
    }
    JsonObject k = data.getAsJsonObject("koronaPay");
    BigDecimal min = k.get("minAmount").getAsBigDecimal();
    if (amount.compareTo(min) < 0) throw new ApiError(400, "Сумма пополнения не меньше " + min.toPlainString() + " ₽", "amount");
    BigDecimal commission = amount.multiply(k.get("commissionPercent").getAsBigDecimal())
        .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).max(k.get("commissionMin").getAsBigDecimal());
    JsonObject o = new JsonObject();
    o.addProperty("commissionAmount", money(commission).getAsString());
    o.addProperty("amountAll", money(amount.add(commission)).getAsString());
    o.addProperty("url", str(k, "urlLexus") + "?account=" + str(account, "number") + "&amount="
        + money(amount).getAsString() + "&commission=" + money(commission).getAsString());
    return o;
  }

  // ---------------------------------------------------------------------------------- own transfers

  /** Products to pick (mode=products), the commission (mode=commission), else a new document. */
  private JsonElement selfTransfer(Req r, Client c) {
    JsonObject body = json(r);
    if ("products".equals(r.q("mode"))) {
      JsonObject o = new JsonObject(), agree = new JsonObject();
      o.add("accIdProducts", transferProducts(c));
      o.add("corrAccIdProducts", transferProducts(c));
      agree.addProperty("name", "AGREE_RULES/ENABLED");
      agree.addProperty("value", "1");
      JsonArray settings = new JsonArray();
      settings.add(agree);
      o.add("docSettings", settings);
      return o;
    }
    JsonObject from = account(c, str(body, "accId")), to = account(c, str(body, "corrAccId"));
    if (from == to) throw new ApiError(400, "Счета списания и зачисления совпадают", "corrAccId");
    String debit = str(from, "number").substring(5, 8), credit = str(to, "number").substring(5, 8);
    BigDecimal pay = positive(body, "payAmount"), amount;
    if (debit.equals(credit)) {
      amount = pay;
    } else if (credit.equals(str(body, "currCode"))) {
      amount = positive(body, "amount");
      pay = toDebit(amount, debit, credit);
    } else {
      amount = toCredit(pay, debit, credit);
    }
    if ("commission".equals(r.q("mode"))) {
      JsonObject o = new JsonObject();
      o.add("amount", money(BigDecimal.ZERO));
      return o;
    }
    if (from.get("balance").getAsBigDecimal().compareTo(pay) < 0) {
      throw new ApiError(400, "Недостаточно средств на счёте списания", "payAmount");
    }
    if (!body.has("agreeRules") || !body.get("agreeRules").getAsBoolean()) {
      throw new ApiError(400, "Нужно согласие с условиями перевода", "agreeRules");
    }
    JsonObject doc = newDocument(c, "doc_pay_selffree", "Перевод между своими счетами"), model = new JsonObject();
    doc.add("accId", from.get("id"));
    doc.add("accNumber", from.get("number"));
    doc.add("corrAccId", to.get("id"));
    doc.add("corrAccNumber", to.get("number"));
    doc.add("amount", money(amount));
    doc.add("payAmount", money(pay));
    doc.addProperty("currCodeIso", currency(credit));
    model.add("accId", from.get("id"));
    model.add("corrAccId", to.get("id"));
    model.addProperty("amount", amount.toPlainString());
    model.addProperty("payAmount", pay.toPlainString());
    if (!debit.equals(credit)) model.add("currCode", body.get("currCode"));
    model.addProperty("docType", "doc_pay_selffree");
    doc.add("_model", model);
    JsonObject o = new JsonObject();
    o.add("id", doc.get("id"));
    o.add("docModule", doc.get("docModule"));
    o.add("docType", doc.get("docType"));
    return o;
  }

  /** The client's open accounts and cards, in the Products shape. */
  private JsonObject transferProducts(Client c) {
    JsonObject p = products(c, false);
    p.add("deposits", new JsonArray());
    p.add("credits", new JsonArray());
    return p;
  }

  private static BigDecimal positive(JsonObject body, String field) {
    BigDecimal v = body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsBigDecimal() : null;
    if (v == null || v.signum() <= 0) throw new ApiError(400, "Укажите сумму больше нуля", field);
    return v;
  }

  /** Rubles for one unit of a currency: the bank buys at "buy" and sells at "sell"; the ruble is 1. */
  private BigDecimal rubles(String code, boolean bankSells) {
    if ("810".equals(code) || "643".equals(code)) return BigDecimal.ONE;
    for (JsonElement e : data.getAsJsonArray("rates")) {
      JsonObject rate = e.getAsJsonObject();
      if (currency(code).equals(str(rate, "currency"))) return rate.get(bankSells ? "sell" : "buy").getAsBigDecimal();
    }
    throw new ApiError(400, "Нет курса для валюты " + code, "currency");
  }

  /** What the credit account gets for the amount paid from the debit account. */
  private BigDecimal toCredit(BigDecimal pay, String debit, String credit) {
    return pay.multiply(rubles(debit, false)).divide(rubles(credit, true), 2, RoundingMode.HALF_UP);
  }

  /** What the debit account pays for the amount the credit account is to get. */
  private BigDecimal toDebit(BigDecimal amount, String debit, String credit) {
    return amount.multiply(rubles(credit, true)).divide(rubles(debit, false), 2, RoundingMode.UP);
  }

  private JsonElement conversion(Req r) {
    String debit = r.q("debit_currency"), credit = r.q("credit_currency");
    BigDecimal amount = new BigDecimal(r.q("amount"));
    boolean fromDebit = debit.equals(r.q("currency"));
    JsonObject o = new JsonObject();
    o.add("amount", money(fromDebit ? toCredit(amount, debit, credit) : toDebit(amount, debit, credit)));
    o.addProperty("currency", fromDebit ? credit : debit);
    o.add("rate", money(rubles(debit, false).divide(rubles(credit, true), 4, RoundingMode.HALF_UP)));
    return o;
  }

  /** The amount is fixed in the foreign currency when one side is rubles, else in the payer's. */
  private JsonElement comparison(Req r) {
    String debit = r.q("debit_currency"), credit = r.q("credit_currency");
    JsonObject o = new JsonObject();
    boolean debitRub = "RUR".equals(currency(debit)), creditRub = "RUR".equals(currency(credit));
    o.addProperty("currency", debitRub ? credit : debit);
    o.addProperty("mode", debitRub || creditRub ? "STRONG" : "PAYER_ACC");
    return o;
  }

  /** The bank's rate of one currency against another (base = the currency paid). */
  private JsonElement currencyRate(Req r) {
    String base = r.q("baseCurrencyCode"), counter = r.q("counterCurrencyCode");
    if (base == null || counter == null) throw new ApiError(400, "Укажите валюты", "baseCurrencyCode");
    JsonObject o = new JsonObject(), type = new JsonObject();
    boolean baseRub = "RUR".equals(currency(base));
    o.addProperty("currScale", 1);
    o.addProperty("baseCode", base);
    o.addProperty("baseIso", currency(base));
    o.addProperty("baseName", currencyName(base));
    o.addProperty("currCode", counter);
    o.addProperty("currIso", currency(counter));
    o.addProperty("currName", currencyName(counter));
    // From rubles: rubles asked for one unit bought; otherwise units of the counter currency given
    // for one unit of the base ("cross" puts the scale first when shown).
    o.add("currRate", money(baseRub ? rubles(counter, true)
        : rubles(base, false).divide(rubles(counter, true), 4, RoundingMode.HALF_UP)));
    type.addProperty("code", baseRub ? "sell" : "cross");
    type.addProperty("name", baseRub ? "Продажа" : "Покупка");
    o.add("rateType", type);
    return o;
  }

  private static String currencyName(String code) {
    switch (currency(code)) {
      case "RUR": return "Рубль";
      case "USD": return "Доллар США";
      case "EUR": return "Евро";
      case "CNY": return "Юань";
      default: return code;
    }
  }

  /** The tip for a kind of document, until the client asks not to see it again. */
  private JsonElement usefulTip(Req r, Client c) {
    JsonObject tips = data.getAsJsonObject("usefulTips");
    String key = r.q("doc_module") + "/" + r.q("doc_type");
    if (tips == null || !tips.has(key) || hiddenTips(c).contains(new JsonPrimitive(key))) return new JsonObject();
    return tips.get(key).deepCopy();
  }

  private JsonElement hideTip(Req r, Client c) {
    hiddenTips(c).add(r.q("doc_module") + "/" + r.q("doc_type"));
    return new JsonObject();
  }

  private static JsonArray hiddenTips(Client c) {
    if (!c.json.has("hiddenTips")) c.json.add("hiddenTips", new JsonArray());
    return c.json.getAsJsonArray("hiddenTips");
  }

  // ---------------------------------------------------------------------------------- products' operations, statements, cards

  /** The client's product (account, card, deposit or credit) whose key field has the value; an error if none. */
  static JsonObject product(Client c, String key, String value, String field) {
    for (String group : new String[] {"accounts", "cards", "deposits", "credits"}) {
      for (JsonElement e : c.json.getAsJsonArray(group)) {
        if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
      }
    }
    throw new ApiError(404, "Продукт не найден", field);
  }

  private static JsonObject idDocument(JsonObject d) {
    JsonObject o = new JsonObject();
    o.add("id", d.get("id"));
    o.add("docModule", d.get("docModule"));
    o.add("docType", d.get("docType"));
    return o;
  }

  /** Operations of one product (by its 20-digit number), newest first. */
  private JsonElement lastOperations(Req r, Client c) {
    String number = str(json(r), "accNumber");
    JsonObject p = product(c, "number", number, "accNumber");
    JsonArray list = new JsonArray();
    for (JsonObject op : operations(c, str(p, "id"))) {
      JsonObject t = new JsonObject();
      copy(op, t, "id", "docDate", "description", "name");
      t.addProperty("docModule", "ibankfl");
      t.addProperty("docType", op.has("docType") ? str(op, "docType") : "acc_oper");
      t.addProperty("docNumber", str(op, "id"));
      t.addProperty("accId", str(p, "id"));
      t.addProperty("accNumber", number);
      t.addProperty("amount", op.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
      t.addProperty("isFastPayment", String.valueOf(op.has("isFastPayment") && op.get("isFastPayment").getAsBoolean()));
      list.add(t);
    }
    JsonObject o = new JsonObject();
    o.addProperty("accNumber", number);
    o.addProperty("maxCount", String.valueOf(list.size()));
    o.addProperty("offset", "0");
    o.add("transactions", list);
    return o;
  }

  /** The product's operations, newest first. */
  static List<JsonObject> operations(Client c, String accId) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : c.json.getAsJsonArray("operations")) {
      if (accId.equals(str(e.getAsJsonObject(), "accId"))) list.add(e.getAsJsonObject());
    }
    list.sort((a, b) -> str(b, "docDate").compareTo(str(a, "docDate")));
    return list;
  }

  /** Requisites of a product sent to an e-mail address: kept in the server's outbox. */
  private JsonElement sendRequisites(Req r, Client c) {
    JsonObject b = json(r);
    JsonObject p = product(c, "id", str(b, "id"), "id");
    String email = str(b, "email");
    if (isEmpty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
      throw new ApiError(400, "Укажите адрес электронной почты", "email");
    }
    JsonObject mail = new JsonObject();
    mail.addProperty("to", email);
    mail.addProperty("subject", "Реквизиты счёта " + str(p, "number"));
    if (!data.has("outbox")) data.add("outbox", new JsonArray());
    data.getAsJsonArray("outbox").add(mail);
    JsonObject o = new JsonObject();
    o.addProperty("success", true);
    return o;
  }

  private JsonElement changeAlias(Req r, Client c) {
    JsonObject b = json(r);
    JsonObject p = product(c, "id", str(b, "id"), "id");
    String alias = str(b, "alias");
    if (alias == null || alias.trim().isEmpty()) throw new ApiError(400, "Название не может быть пустым", "alias");
    if (alias.trim().length() > 50) throw new ApiError(400, "Название длиннее 50 символов", "alias");
    p.addProperty("alias", alias.trim());
    JsonObject o = new JsonObject();
    o.addProperty("success", true);
    return o;
  }

  /** Statement of a product for a period (yyyyMMdd bounds, each optional): balances and the period's operations. */
  private JsonElement statement(Req r, Client c) {
    JsonObject p = product(c, "id", r.q("account_id"), "account_id");
    DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
    LocalDate from = r.q("date_from") != null ? LocalDate.parse(r.q("date_from"), f) : LocalDate.MIN;
    LocalDate to = r.q("date_to") != null ? LocalDate.parse(r.q("date_to"), f) : LocalDate.MAX;
    if (from.isAfter(to)) throw new ApiError(400, "Начало периода позже его конца", "date_from");
    BigDecimal closing = p.has("balance") ? p.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
    BigDecimal opening = closing;
    JsonArray list = new JsonArray();
    String currency = currency(str(p, "number").substring(5, 8));
    for (JsonObject op : operations(c, str(p, "id"))) {
      LocalDate d = date(op, "docDate");
      BigDecimal amount = op.get("amount").getAsBigDecimal();
      if (d.isAfter(to)) {
        closing = closing.subtract(amount);
        opening = opening.subtract(amount);
      } else if (!d.isBefore(from)) {
        opening = opening.subtract(amount);
        JsonObject t = new JsonObject();
        t.add("amount", money(amount));
        t.addProperty("charType", amount.signum() < 0 ? "D" : "C");
        t.addProperty("docNumber", str(op, "id"));
        t.addProperty("details", str(op, "description"));
        t.addProperty("currency", currency);
        t.addProperty("docDate", str(op, "docDate"));
        t.addProperty("name", str(op, "name"));
        copy(op, t, "counterpartName", "counterpartAccountNumber");
        list.add(t);
      }
    }
    JsonObject o = new JsonObject();
    o.add("balance", money(closing));
    o.add("openingBalance", money(opening));
    o.add("closingBalance", money(closing));
    o.addProperty("accountNumber", str(p, "number"));
    if (r.q("date_from") != null) o.addProperty("dateFrom", from.format(ISO_DATE));
    if (r.q("date_to") != null) o.addProperty("dateTo", to.format(ISO_DATE));
    o.add("transactions", list);
    return o;
  }

  /** An order of an official statement of one account for a period: a doc_stmnt_req document. */
  private JsonElement statementRequest(Req r, Client c) {
    JsonObject b = json(r);
    JsonObject p = product(c, "id", str(b, "accId"), "accId");
    if (isEmpty(str(b, "beginDate")) || isEmpty(str(b, "endDate"))) {
      throw new ApiError(400, "Укажите период выписки", isEmpty(str(b, "beginDate")) ? "beginDate" : "endDate");
    }
    LocalDate begin = date(b, "beginDate"), end = date(b, "endDate");
    if (begin.isAfter(end)) throw new ApiError(400, "Начало периода позже его конца", "beginDate");
    if (end.isAfter(today())) throw new ApiError(400, "Конец периода не может быть позже сегодняшнего дня", "endDate");
    JsonObject d = newDocument(c, "doc_stmnt_req", "Заказ выписки");
    d.addProperty("accId", str(p, "id"));
    d.addProperty("accNumber", str(p, "number"));
    d.addProperty("description", "Выписка по счёту " + str(p, "number") + " за период с "
        + begin.format(RU_DATE) + " по " + end.format(RU_DATE));
    return idDocument(d);
  }

  /** A request to block a card (by its masked number) for a reason; it takes effect once confirmed. */
  private JsonElement lockCardRequest(Req r, Client c) {
    JsonObject b = json(r);
    JsonObject card = product(c, "cardNumber", str(b, "cardNum"), "cardNum");
    if (isEmpty(str(b, "description"))) throw new ApiError(400, "Укажите причину блокировки", "description");
    if ("block".equals(str(card, "status"))) throw new ApiError(400, "Карта уже заблокирована", "cardNum");
    JsonObject d = newDocument(c, "lock_card_request", "Блокировка карты");
    d.addProperty("accId", str(card, "id"));
    d.addProperty("cardNumber", str(card, "cardNumber"));
    d.addProperty("description", str(b, "description"));
    JsonObject o = new JsonObject();
    o.addProperty("id", Integer.parseInt(str(d, "id")));
    return o;
  }

  /** With an empty body the request's settings; else a request to reissue a card, confirmed by a code. */
  private JsonElement reopenCardRequest(Req r, Client c) {
    JsonObject b = json(r);
    if (!b.has("corrCardNumber")) {
      JsonArray settings = new JsonArray();
      for (String name : new String[] {"SECRET_WORD", "CARD_SIGN", "REASON"}) {
        JsonObject setting = new JsonObject();
        setting.addProperty("name", name);
        setting.addProperty("value", "1");
        settings.add(setting);
      }
      JsonObject o = new JsonObject();
      o.add("docSettings", settings);
      return o;
    }
    JsonObject card = product(c, "cardNumber", str(b, "corrCardNumber"), "corrCardNumber");
    if (isEmpty(str(b, "secretWord"))) throw new ApiError(400, "Укажите кодовое слово", "secretWord");
    if (isEmpty(str(b, "reason"))) throw new ApiError(400, "Укажите причину перевыпуска", "reason");
    JsonObject d = newDocument(c, "fl_request_reopen_card", "Перевыпуск карты");
    d.addProperty("accId", str(card, "id"));
    d.addProperty("cardNumber", str(card, "cardNumber"));
    d.addProperty("description", "Перевыпуск карты " + str(card, "cardNumber") + ": " + str(b, "reason"));
    return idDocument(d);
  }

  /** The credit's schedule (by contract number or id): one planList row a month. */
  private JsonElement paymentSchedule(Req r, Client c) {
    String key = r.q("credit_contract_id");
    JsonObject credit = null;
    for (JsonElement e : c.json.getAsJsonArray("credits")) {
      JsonObject s = e.getAsJsonObject();
      if (Objects.equals(key, str(s, "contractNum")) || Objects.equals(key, str(s, "id"))) credit = s;
    }
    if (credit == null) throw new ApiError(404, "Кредитный договор не найден", "credit_contract_id");
    JsonArray plan = new JsonArray();
    String start = str(credit, "openDate");
    for (JsonObject p : schedule(credit)) {
      JsonObject row = p.deepCopy();
      row.addProperty("payDateStart", start);
      row.add("payDateEnd", p.get("payDate"));
      row.add("actualSubTotalAmount", p.get("amount"));
      row.addProperty("paymentStatusFlag", LocalDate.parse(str(p, "payDate"), ISO_DATE).isBefore(today()) ? "1" : "0");
      plan.add(row);
      start = str(p, "payDate");
    }
    JsonObject o = new JsonObject();
    o.add("planList", plan);
    o.addProperty("returnCode", "0");
    o.addProperty("returnStatus", "OK");
    return o;
  }

  // ---------------------------------------------------------------------------------- early repayment
  //
  // A request to repay a credit early (request_close_cred) on a date of its schedule after today: in
  // part (an amount within the bank's bounds, paid beside that date's payment) or in full (that date's
  // payment and the rest left after it). Confirmed by the client's password, then sent to the bank.

  private JsonElement creditCloseSetup() {
    JsonObject s = data.getAsJsonObject("creditClose");
    return docSettings("PAY_AMOUNT_1/MIN", str(s, "minAmount"), "PAY_AMOUNT_1/MULT", str(s, "multiple"));
  }

  private JsonElement creditClose(Req r, Client c) {
    JsonObject b = json(r), credit = null, row = null;
    for (JsonElement e : c.json.getAsJsonArray("credits")) {
      if (Objects.equals(str(b, "contractNum"), str(e.getAsJsonObject(), "contractNum"))) credit = e.getAsJsonObject();
    }
    if (credit == null) throw new ApiError(404, "Кредитный договор не найден", "contractNum");
    if (isEmpty(str(b, "payDate"))) throw new ApiError(400, "Укажите дату погашения", "payDate");
    LocalDate payDate = date(b, "payDate");
    for (JsonObject p : schedule(credit)) if (payDate.equals(date(p, "payDate")) && payDate.isAfter(today())) row = p;
    if (row == null) throw new ApiError(400, "Досрочное погашение возможно только в дату платежа по графику", "payDate");
    if (isEmpty(str(b, "sourceFunds"))) throw new ApiError(400, "Укажите источник средств", "sourceFunds");
    JsonObject acc = account(c, str(b, "accId"));
    boolean part = !b.has("payType") || b.get("payType").getAsBoolean();
    BigDecimal payment = row.get("amount").getAsBigDecimal(), rest = row.get("rest").getAsBigDecimal();
    BigDecimal amount = b.has("payAmount") ? b.get("payAmount").getAsBigDecimal() : BigDecimal.ZERO;
    JsonObject s = data.getAsJsonObject("creditClose");
    BigDecimal min = new BigDecimal(str(s, "minAmount")), mult = new BigDecimal(str(s, "multiple"));
    if (part && (amount.compareTo(min) < 0 || amount.remainder(mult).signum() != 0)) {
      throw new ApiError(400, "Сумма частичного погашения — от " + min + " ₽, кратная " + mult + " ₽", "payAmount");
    }
    if (part && amount.compareTo(rest) >= 0) {
      throw new ApiError(400, "Сумма покрывает весь долг: оформите полное погашение", "payAmount");
    }
    if (!part && amount.compareTo(payment.add(rest)) != 0) {
      throw new ApiError(400, "Сумма полного погашения на " + payDate.format(RU_DATE) + " — " + payment.add(rest) + " ₽", "payAmount");
    }
    JsonObject d = null;
    for (JsonElement e : documents(c)) {
      JsonObject o = e.getAsJsonObject();
      if (Objects.equals(str(o, "id"), str(b, "id")) && "request_close_cred".equals(str(o, "docType")) && "new".equals(str(o, "status"))) d = o;
    }
    if (d == null) d = newDocument(c, "request_close_cred", "Заявление на досрочное погашение");
    BigDecimal all = part ? amount.add(payment) : amount;
    d.addProperty("accId", str(acc, "id"));
    d.addProperty("accNumber", str(acc, "number"));
    d.addProperty("contractNum", str(credit, "contractNum"));
    d.addProperty("payDate", payDate.format(ISO_DATE));
    d.addProperty("payType", part);
    d.addProperty("recalcSheduleType", part);
    d.add("payAmount", money(amount));
    d.add("nextPayAmount", money(part ? payment : BigDecimal.ZERO));
    d.add("amountAll", money(all));
    d.add("amount", money(all));
    d.addProperty("currCodeIso", "RUB");
    d.add("sourceFunds", b.get("sourceFunds"));
    d.addProperty("description", (part ? "Частичное" : "Полное") + " досрочное погашение по договору № "
        + str(credit, "contractNum") + " на " + payDate.format(RU_DATE));
    return idDocument(d);
  }

  // ---------------------------------------------------------------------------------- product views

  private static boolean visible(JsonElement e, boolean withBlocked) {
    return withBlocked || !"block".equals(str(e.getAsJsonObject(), "status"));
  }

  /** ContentItem fields shared by all product kinds. */
  private JsonObject item(Client c, JsonObject s, String typeCaption) {
    JsonObject o = new JsonObject();
    String number = str(s, "number");
    String status = s.has("status") ? str(s, "status") : "new";
    o.addProperty("id", str(s, "id"));
    o.addProperty("number", number);
    o.addProperty("formattedNumber", number.substring(0, 5) + " " + number.substring(5, 8) + " "
        + number.substring(8, 9) + " " + number.substring(9, 13) + " " + number.substring(13));
    o.addProperty("info", str(s, "info"));
    if (s.has("alias")) o.add("alias", s.get("alias"));
    o.add("balance", money(s.get("balance").getAsBigDecimal()));
    o.addProperty("currency", currency(number.substring(5, 8)));
    o.addProperty("status", status);
    o.addProperty("statusLocale", "block".equals(status) ? "заблокирован" : "действует");
    o.addProperty("locked", "block".equals(status));
    o.addProperty("clientId", c.id);
    o.addProperty("typeCaption", typeCaption);
    boolean sms = s.has("smsInformOn") && s.get("smsInformOn").getAsBoolean();
    o.addProperty("smsInformOn", sms);
    if (sms) o.addProperty("smsPhone", str(c.json, "phone"));
    JsonObject bank = data.getAsJsonObject("bank"), bi = new JsonObject();
    bi.add("name", bank.get("name"));
    bi.add("bic", bank.get("bic"));
    bi.add("correspondentAccount", bank.get("correspondentAccount"));
    bi.addProperty("payee", fullName(c));
    bi.add("inn", bank.get("inn"));
    bi.add("kpp", bank.get("kpp"));
    o.add("bankingInformation", bi);
    return o;
  }

  private JsonObject account(Client c, JsonObject s) {
    JsonObject o = item(c, s, "Счёт");
    o.addProperty("limit", s.has("limit") ? s.get("limit").getAsDouble() : 0.0);
    o.addProperty("contractId", s.has("contractId") ? str(s, "contractId") : str(s, "id"));
    copy(s, o, "interestRate", "productCode", "beginDate", "endDate", "openDate", "closeDate");
    o.addProperty("actual", now().format(ISO_DATE_TIME));
    return o;
  }

  private JsonObject card(Client c, JsonObject s) {
    JsonObject o = item(c, s, "Карта");
    copy(s, o, "cardNumber", "cardType", "cardTypeCaption", "cardMode", "cardModeCaption", "contractId",
        "cardSign", "interestRate", "beginDate", "endDate", "openDate", "closeDate", "limit");
    o.add("generalCardNumber", s.get("cardNumber"));
    if (s.has("endDate")) o.addProperty("expire", date(s, "endDate").format(DateTimeFormatter.ofPattern("MM/yy")));
    o.addProperty("actual", LocalDateTime.now().format(ISO_DATE_TIME));
    return o;
  }

  private JsonObject deposit(Client c, JsonObject s) {
    JsonObject o = item(c, s, "Вклад");
    copy(s, o, "interestRate", "beginDate", "endDate", "openDate", "closeDate", "contractNumber", "productCode",
        "isProlongAuto", "depositIsMove", "depositIsRemove", "depositPeriodPayPercent", "rateEarlyTermination",
        "depositPercentAcc", "depositCountProlong");
    o.addProperty("contractId", str(s, "id"));
    o.add("depositBeginDate", s.get("beginDate"));
    o.add("depositEndDate", s.get("endDate"));
    BigDecimal balance = s.get("balance").getAsBigDecimal();
    BigDecimal min = s.has("minimumAmount") ? s.get("minimumAmount").getAsBigDecimal() : BigDecimal.ZERO;
    o.add("minimumAmount", money(min));
    boolean removable = s.has("depositIsRemove") && s.get("depositIsRemove").getAsBoolean();
    o.add("amountAvailForDebit", money(removable ? balance.subtract(min).max(BigDecimal.ZERO) : BigDecimal.ZERO));
    // Interest accrued since the start of this month (or of the deposit), simple daily interest.
    LocalDate from = today().withDayOfMonth(1);
    if (date(s, "beginDate").isAfter(from)) from = date(s, "beginDate");
    long days = Math.max(0, ChronoUnit.DAYS.between(from, today()));
    BigDecimal rate = new BigDecimal(str(s, "interestRate"));
    o.add("interestAmountFact", money(balance.multiply(rate).multiply(BigDecimal.valueOf(days))
        .divide(BigDecimal.valueOf(100L * today().lengthOfYear()), 2, RoundingMode.HALF_UP)));
    o.addProperty("actual", LocalDateTime.now().format(ISO_DATE_TIME));
    return o;
  }

  /** A credit contract (CreditCustom), all figures computed from amount, rate, term and openDate. */
  private JsonObject credit(Client c, JsonObject s) {
    List<JsonObject> schedule = schedule(s);
    BigDecimal amount = s.get("amount").getAsBigDecimal(), rest = amount;
    LocalDate lastPaid = date(s, "openDate");
    JsonObject next = null;
    for (JsonObject p : schedule) {
      LocalDate d = LocalDate.parse(p.get("payDate").getAsString(), ISO_DATE);
      if (d.isBefore(today())) {
        rest = p.get("rest").getAsBigDecimal();
        lastPaid = d;
      } else if (next == null) {
        next = p;
      }
    }
    BigDecimal yearRate = s.get("rate").getAsBigDecimal();
    BigDecimal accrued = rest.multiply(yearRate).multiply(BigDecimal.valueOf(ChronoUnit.DAYS.between(lastPaid, today())))
        .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
    boolean ended = next == null;
    JsonObject src = s.deepCopy();
    src.addProperty("balance", rest);
    JsonObject o = item(c, src, "Кредит");
    o.addProperty("contractId", str(s, "id"));
    o.addProperty("contractNum", str(s, "contractNum"));
    o.addProperty("curr", s.has("curr") ? str(s, "curr") : str(s, "number").substring(5, 8));
    o.addProperty("openDate", str(s, "openDate"));
    o.addProperty("beginDate", str(s, "openDate"));
    o.addProperty("endDate", schedule.get(schedule.size() - 1).get("payDate").getAsString());
    o.addProperty("interestRate", yearRate.setScale(2, RoundingMode.HALF_UP).toPlainString());
    copy(s, o, "productCode", "pledgeInformationJson", "caskoPledgeInformation", "insuranceInformation");
    o.add("amount", money(amount));
    o.addProperty("creditStatus", ended ? "end" : s.has("creditStatus") ? str(s, "creditStatus") : "new");
    o.add("pricipalAmount", money(rest));
    o.add("creditRepaidAmount", money(amount.subtract(rest)));
    o.add("percentAmount", money(ended ? BigDecimal.ZERO : accrued));
    o.add("outstandingPercent", money(BigDecimal.ZERO));
    o.add("outstandingAmountAll", money(ended ? BigDecimal.ZERO : rest.add(accrued)));
    if (next != null) {
      o.add("nextPaymentTerm", next.get("payDate"));
      o.add("nextPaymentAmount", next.get("amount"));
      o.add("nextPayAmountPercent", next.get("percent"));
      o.add("pricipalPercent", next.get("principal"));
      JsonObject cps = next.deepCopy();
      cps.add("payDateEnd", next.get("payDate"));
      cps.add("actualSubTotalAmount", next.get("amount"));
      o.add("creditPaymentSchedule", cps);
    } else {
      o.add("nextPaymentAmount", money(BigDecimal.ZERO));
    }
    return o;
  }

  /** Annuity schedule: monthly payments on openDate + i months, the last one closes the rest. */
  static List<JsonObject> schedule(JsonObject s) {
    BigDecimal amount = s.get("amount").getAsBigDecimal(), rest = amount;
    int n = s.get("termMonths").getAsInt();
    double r = s.get("rate").getAsDouble() / 1200.0;
    BigDecimal annuity = BigDecimal.valueOf(amount.doubleValue() * r / (1 - Math.pow(1 + r, -n)))
        .setScale(2, RoundingMode.HALF_UP);
    LocalDate open = date(s, "openDate");
    List<JsonObject> list = new ArrayList<>();
    for (int i = 1; i <= n; i++) {
      BigDecimal percent = rest.multiply(BigDecimal.valueOf(r)).setScale(2, RoundingMode.HALF_UP);
      BigDecimal principal = i == n ? rest : annuity.subtract(percent).min(rest);
      rest = rest.subtract(principal);
      JsonObject p = new JsonObject();
      p.addProperty("payDate", open.plusMonths(i).format(ISO_DATE));
      p.add("amount", money(principal.add(percent)));
      p.add("principal", money(principal));
      p.add("percent", money(percent));
      p.add("commission", money(BigDecimal.ZERO));
      p.add("rest", money(rest));
      list.add(p);
    }
    return list;
  }

  // ---------------------------------------------------------------------------------- branches, PFM, push

  /**
   * The bank's offices and ATMs (data.json "branches"), each with its type caption: office_type "09"
   * gives the ATMs alone, any other the whole directory, which the app's screens filter by caption.
   */
  private JsonElement branches(String type) {
    JsonArray list = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("branches")) {
      JsonObject b = e.getAsJsonObject(), o = new JsonObject();
      if ("09".equals(type) && !"09".equals(str(b, "type"))) continue;
      o.add("latitude", b.get("latitude"));
      o.add("longitude", b.get("longitude"));
      o.addProperty("objname", str(b, "name"));
      o.addProperty("addr", str(b, "address"));
      o.addProperty("worktime", str(b, "workTime"));
      o.addProperty("phone", str(b, "phone"));
      o.addProperty("typecode", str(b, "type"));
      o.addProperty("typeCaption", "09".equals(str(b, "type")) ? "Банкомат" : "Отделение");
      list.add(o);
    }
    return list;
  }

  /**
   * Spending and income by category and sub-category over the client's operations between beginDate
   * and endDate (yyyy-MM-dd) on the products named in "products"; names of other clients' products
   * are ignored, and with none of the client's own named, all of them count.
   */
  private JsonElement pfmStatistics(Req r, Client c) {
    JsonObject body = JsonParser.parseString(r.body.isEmpty() ? "{}" : r.body).getAsJsonObject();
    if (str(body, "beginDate") == null || str(body, "endDate") == null) {
      throw new ApiError(400, "Не задан период", str(body, "beginDate") == null ? "beginDate" : "endDate");
    }
    LocalDate begin = date(body, "beginDate"), end = date(body, "endDate");
    if (begin.isAfter(end)) throw new ApiError(400, "Начало периода позже его конца", "beginDate");
    Set<String> own = new HashSet<>(), named = new HashSet<>();
    for (String group : new String[] {"accounts", "cards", "deposits"}) {
      for (JsonElement e : c.json.getAsJsonArray(group)) own.add(str(e.getAsJsonObject(), "id"));
    }
    if (body.has("products")) body.getAsJsonArray("products").forEach(e -> named.add(e.getAsString()));
    named.retainAll(own);
    Set<String> products = named.isEmpty() ? own : named;
    Map<String, JsonObject> categories = new LinkedHashMap<>();
    for (JsonElement e : c.json.getAsJsonArray("operations")) {
      JsonObject op = e.getAsJsonObject();
      LocalDate d = date(op, "docDate");
      if (!op.has("category") || !products.contains(str(op, "accId")) || d.isBefore(begin) || d.isAfter(end)) continue;
      BigDecimal amount = op.get("amount").getAsBigDecimal();
      boolean debit = amount.signum() < 0;
      JsonObject stat = categories.computeIfAbsent(str(op, "category"), k -> pfmGroup("category", k));
      stat.getAsJsonObject("category").addProperty("typeId", debit ? "debit" : "credit");
      JsonObject item = null;
      for (JsonElement i : stat.getAsJsonArray("items")) {
        if (str(i.getAsJsonObject().getAsJsonObject("subCategory"), "caption").equals(str(op, "subCategory"))) item = i.getAsJsonObject();
      }
      if (item == null) {
        item = pfmGroup("subCategory", str(op, "subCategory"));
        item.add("transactions", new JsonArray());
        stat.getAsJsonArray("items").add(item);
      }
      for (JsonObject sum : new JsonObject[] {stat, item}) {
        String key = debit ? "amountDebit" : "amountCredit";
        sum.add(key, money(sum.get(key).getAsBigDecimal().add(amount.abs())));
      }
      JsonObject t = new JsonObject();
      t.addProperty("id", str(op, "id"));
      t.addProperty("tranDate", d.atStartOfDay().format(ISO_DATE_TIME));
      t.add("amount", money(amount.abs()));
      t.add("amountRur", money(amount.abs()));
      t.addProperty("tranCurr", "RUR");
      t.addProperty("corrName", str(op, "name"));
      t.addProperty("description", str(op, "description"));
      t.addProperty("productId", str(op, "accId"));
      t.addProperty("isTranDebit", debit);
      item.getAsJsonArray("transactions").add(t);
    }
    JsonArray list = new JsonArray();
    categories.values().forEach(list::add);
    JsonObject o = new JsonObject();
    o.add("statistic", list);
    return o;
  }

  /** A category's icon (imageRef from the statistics): a 48-pixel PNG disc in a colour of its own. */
  private void pfmImage(HttpExchange ex, String ref) throws IOException {
    if (isEmpty(ref)) throw new ApiError(400, "Не задан requestPath", "requestPath");
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
    java.awt.Graphics2D g = image.createGraphics();
    g.setColor(java.awt.Color.getHSBColor((ref.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
    g.fillOval(0, 0, 48, 48);
    g.dispose();
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(image, "png", png);
    ex.getResponseHeaders().set("Content-Type", "image/png");
    ex.sendResponseHeaders(200, png.size());
    try (OutputStream out = ex.getResponseBody()) {
      png.writeTo(out);
    }
  }

  private static JsonObject pfmGroup(String key, String caption) {
    JsonObject o = new JsonObject(), named = new JsonObject();
    named.addProperty("id", md5hex(caption).substring(0, 8));
    named.addProperty("caption", caption);
    named.addProperty("imageRef", md5hex(caption).substring(0, 8));
    o.add(key, named);
    o.add("amountDebit", money(BigDecimal.ZERO));
    o.add("amountCredit", money(BigDecimal.ZERO));
    if (key.equals("category")) o.add("items", new JsonArray());
    return o;
  }

  private static String required(Req r, String name) {
    if (isEmpty(r.q(name))) throw new ApiError(400, "Не задан параметр " + name, name);
    return r.q(name);
  }

  /** This device's registration with this push id, and the name of the client's active push device. */
  private JsonElement checkPushDevice(Req r, Client c) {
    String[] device = c.pushDevices.get(required(r, "device_id"));
    JsonObject o = new JsonObject();
    o.addProperty("registered", device != null && device[0].equals(required(r, "push_id")));
    String[] active = c.pushDevices.values().stream().reduce((a, b) -> b).orElse(null);
    if (active != null) {
      o.addProperty("device_name", active[1]);
      o.addProperty("platform", active[2]);
    }
    return o;
  }

  /** A registered device's new push id; an unregistered device is left as it is. */
  private JsonElement changePushAddress(Req r, Client c) {
    String[] device = c.pushDevices.get(required(r, "device_id"));
    if (device != null) device[0] = required(r, "push_id");
    return new JsonObject();
  }

  /** Registers the device for pushes; it becomes the client's active push device. */
  private JsonElement registerPushDevice(Req r, Client c) {
    String deviceId = required(r, "device_id");
    String[] device = {required(r, "push_id"), required(r, "device_name"), required(r, "platform")};
    c.pushDevices.remove(deviceId);
    c.pushDevices.put(deviceId, device);
    return new JsonObject();
  }

  private JsonElement unsubscribePushDevice(Req r, Client c) {
    c.pushDevices.remove(required(r, "device_id"));
    return new JsonObject();
  }

  /** POST public/json?service=push_status: a push message delivered to or read on a device. */
  private JsonElement pushStatus(Req r) {
    if (!"push_status".equals(r.q("service"))) {
      throw new ApiError(400, "Неизвестный сервис: " + r.q("service"), "service");
    }
    JsonObject body = JsonParser.parseString(r.body.isEmpty() ? "{}" : r.body).getAsJsonObject();
    for (String k : new String[] {"cloud_id", "event_id"}) {
      if (isEmpty(str(body, k))) throw new ApiError(400, "Не задан " + k, k);
    }
    String status = str(body, "push_status");
    if (!"delivered".equals(status) && !"read".equals(status)) {
      throw new ApiError(400, "Неизвестный статус: " + status, "push_status");
    }
    String key = str(body, "cloud_id") + "/" + str(body, "event_id");
    if (!"read".equals(pushStatuses.get(key))) pushStatuses.put(key, status);
    return new JsonObject();
  }

  /** What the app last reported for a push message (delivered, read), or null. */
  public synchronized String pushStatus(String cloudId, String eventId) {
    return pushStatuses.get(cloudId + "/" + eventId);
  }

  /** The name of the login's device registered for pushes, or null. */
  public synchronized String pushDevice(String login) {
    String[] active = clientsByLogin.get(login).pushDevices.values().stream().reduce((a, b) -> b).orElse(null);
    return active == null ? null : active[1];
  }

  // ---------------------------------------------------------------------------------- helpers

  static LocalDate today() {
    String t = System.getProperty("bank.today");
    return t != null ? LocalDate.parse(t, ISO_DATE) : LocalDate.now();
  }

  /** The server's time: noon of a fixed "today", else the clock's. */
  static LocalDateTime now() {
    return System.getProperty("bank.today") != null ? today().atTime(12, 0) : LocalDateTime.now();
  }

  static String currency(String code) {
    switch (code) {
      case "810": case "643": return "RUR";
      case "840": return "USD";
      case "978": return "EUR";
      case "156": return "CNY";
      default: return code;
    }
  }

  private static String fullName(Client c) {
    return str(c.json, "surname") + " " + str(c.json, "firstname") + " " + str(c.json, "patronymic");
  }

  static JsonPrimitive money(BigDecimal v) {
    return new JsonPrimitive(v.setScale(2, RoundingMode.HALF_UP));
  }

  static void copy(JsonObject from, JsonObject to, String... keys) {
    for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
  }

  static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  static LocalDate date(JsonObject o, String key) {
    return LocalDate.parse(str(o, key), ISO_DATE);
  }

  static Set<String> strings(JsonArray a) {
    Set<String> set = new HashSet<>();
    if (a != null) a.forEach(e -> set.add(e.getAsString()));
    return set;
  }

  static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
