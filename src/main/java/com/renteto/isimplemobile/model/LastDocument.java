/*
 * Holds one document's details as plain fields, with three constructors that chain into each
 * other. The no-argument constructor calls the mask constructor. That constructor swaps defaults
 * into the flagged argument slots and passes all 78 values to the full constructor, the only place
 * that assigns fields. When Gson fills an instance, docDate goes through IsoDateAdapter and
 * serviceFields through the nested ServiceFieldsDeserializer. No method reads or combines one
 * field with another, so every getter returns exactly what was stored.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.Gson;
import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;
import com.renteto.isimplemobile.model.transferrur.ServiceField;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Serializable model of one document. Fields declared final have no setter and are fixed at
 * construction; all other fields can be changed after construction.
 */
public class LastDocument implements Serializable {
  /**
   * Declaration order matches constructor argument order. A new field must be added to both
   * constructors and to the delegating call, and it needs its own bit in the mask constructor.
   */
  private String id;
  private String accId;
  private String docModule;
  private String docType;
  private String docNumber;
  private String statusCaption;
  private String fullname;
  private String accCurrIso;
  private String accNumber;
  private String cardNumber;
  /**
   * Boxed and nullable. The no-argument constructor leaves amount null, so a caller must check it
   * before unboxing.
   */
  private Double amount;
  private Double comissionAmount;
  /**
   * Kept apart from comissionAmount above. Each spelling has its own getter, setter and
   * constructor slot, and neither value is copied into the other.
   */
  private Double commissionAmount;
  private Double payAmount;
  /**
   * The only amount with a default of 0.0 instead of null, set through mask0 bit 14. After the
   * no-argument constructor, getAmountAll can be unboxed safely while getAmount cannot.
   */
  private Double amountAll;
  private String currCodeIso;
  private String bankBik;
  private String bankCorrAccount;
  private String bankName;
  private String bankPlace;
  private String corrAccCurrIso;
  private String corrAccNumber;
  private String corrBankBik;
  private String corrBankCorrAccount;
  private String corrBankName;
  private String corrBankPlace;
  private String corrFullname;
  private String corrInn;
  private String corrKpp;
  private String description;
  private String name;
  private String declineInfo;
  private String additionalInfo;
  private String docInfo;
  /**
   * This adapter, not the default date handling, parses docDate.
   */
  @JsonAdapter(IsoDateAdapter.class)
  private Date docDate;
  /**
   * corrEgrul, detailsPay, groundInfo and status have getters only, the constructors are their
   * only writers here, and the no-argument constructor leaves all four null.
   */
  private final String corrEgrul;
  private final String detailsPay;
  private final String groundInfo;
  private final String status;
  /**
   * Separate from docNumber. Each has its own setter and neither is derived from the other.
   */
  private String number;
  private String serviceName;
  private String corrType;
  /**
   * A boxed Integer that defaults to null. Unboxing it to int without a null check throws
   * NullPointerException.
   */
  private Integer corrDirection;
  private String ground;
  private String kbk;
  private String okato;
  private String stat;
  private String tax1;
  private String tax2;
  private String tax3;
  private String taxdocnum;
  /**
   * Stored as raw text, unlike docDate. No adapter or parsing applies to it.
   */
  private String taxdocdate;
  private String uin;
  private String gisGmpDoccode;
  private String gisGmpDocnum;
  /**
   * Defaults to null, like every other amount except amountAll.
   */
  private Double creditAmountRepayment;
  /**
   * Takes either a JSON array or a single object. ServiceFieldsDeserializer below wraps a single
   * object into a one-element array.
   */
  @JsonAdapter(ServiceFieldsDeserializer.class)
  private final ServiceField[] serviceFields;
  /**
   * Defaults to null even though the fields right after it default to the empty string, so it
   * still needs a null check.
   */
  private final String corrPhone;
  private final String corrPam;
  private final String sbpComment;
  private final String commentPay;
  private final String fastpaymentMessageId;
  private final String sbpFpMessageId;
  private final String sbpTransferFpMessageId;
  /**
   * A String, not a Date. The mask constructor tests its bit the other way round from the rest,
   * where == 0 keeps the argument, and the effect is the same.
   */
  private final String sttlmdate;
  /**
   * registerStamp, executeStamp and changeStamp are plain Strings with no date parsing, and each
   * defaults to null.
   */
  private final String registerStamp;
  private final String executeStamp;
  private final String changeStamp;
  private final String recipientAccount;
  private final String senderId;
  private final String senderPam;
  private final String senderBankName;
  /**
   * statusSbp and sbpStatus are two independent final fields. Each is filled only by its own
   * constructor argument, so the two can differ.
   */
  private final String statusSbp;
  private final String sbpStatus;
  private final String errorText;
  /**
   * These three are the only fields after creditAmountRepayment that have setters. Every field
   * from serviceFields to errorText is final.
   */
  private String sbpReceiverBankName;
  private String sbpReceiverBankId;
  private String sbpRespCode;

  /**
   * Builds an instance with every argument defaulted. Masks -1 and -1 set all 32 bits, covering
   * the 32 arguments from id to declineInfo and the 32 from additionalInfo to
   * sbpTransferFpMessageId. 16383 is 0x3FFF, bits 0 to 13, covering the last 14 arguments from
   * sttlmdate to sbpRespCode. Most fields end up null. amountAll is 0.0 and serviceFields is an
   * empty array. corrPam, sbpComment, commentPay, fastpaymentMessageId, sbpFpMessageId,
   * sbpTransferFpMessageId and sttlmdate are "". If an argument is added, the matching mask must
   * gain a bit, or its slot is left out of the defaults.
   */
  public LastDocument(){
    // Every slot's bit is set, so each of these nulls is replaced by its slot's default, which is
    // itself null for most slots. serviceFields must be replaced, because a null would fail the
    // full constructor's check.
    this(null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            -1, -1, 16383, null);
  }

  /**
   * Every accessor is final, so a subclass can add members but cannot change what a getter returns
   * or what a setter stores. The class itself is not final.
   */
  public final String getId() {
    return this.id;
  }

  /**
   * Setters store the argument as given, null included, with no checks and no notification to
   * anything else.
   */
  public final void setId(String id) {
    this.id = id;
  }

  public final String getAccId() {
    return this.accId;
  }

  public final void setAccId(String accId) {
    this.accId = accId;
  }

  public final String getDocModule() {
    return this.docModule;
  }

  public final void setDocModule(String docModule) {
    this.docModule = docModule;
  }

  public final String getDocType() {
    return this.docType;
  }

  public final void setDocType(String docType) {
    this.docType = docType;
  }

  public final String getDocNumber() {
    return this.docNumber;
  }

  public final void setDocNumber(String docNumber) {
    this.docNumber = docNumber;
  }

  public final String getStatusCaption() {
    return this.statusCaption;
  }

  public final void setStatusCaption(String statusCaption) {
    this.statusCaption = statusCaption;
  }

  public final String getFullname() {
    return this.fullname;
  }

  public final void setFullname(String fullname) {
    this.fullname = fullname;
  }

  public final String getAccCurrIso() {
    return this.accCurrIso;
  }

  public final void setAccCurrIso(String accCurrIso) {
    this.accCurrIso = accCurrIso;
  }

  public final String getAccNumber() {
    return this.accNumber;
  }

  public final void setAccNumber(String accNumber) {
    this.accNumber = accNumber;
  }

  public final String getCardNumber() {
    return this.cardNumber;
  }

  public final void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  /**
   * Returns null unless a value was passed to a constructor or set later.
   */
  public final Double getAmount() {
    return this.amount;
  }

  public final void setAmount(Double amount) {
    this.amount = amount;
  }

  /**
   * Reads only the single-m spelling. For example, after setCommissionAmount(5.0) on a new
   * instance, this still returns null.
   */
  public final Double getComissionAmount() {
    return this.comissionAmount;
  }

  public final void setComissionAmount(Double comissionAmount) {
    this.comissionAmount = comissionAmount;
  }

  public final Double getCommissionAmount() {
    return this.commissionAmount;
  }

  public final void setCommissionAmount(Double commissionAmount) {
    this.commissionAmount = commissionAmount;
  }

  public final Double getPayAmount() {
    return this.payAmount;
  }

  public final void setPayAmount(Double payAmount) {
    this.payAmount = payAmount;
  }

  /**
   * Returns 0.0 on an instance built by the no-argument constructor, until setAmountAll replaces
   * it. The setter also accepts null.
   */
  public final Double getAmountAll() {
    return this.amountAll;
  }

  public final void setAmountAll(Double amountAll) {
    this.amountAll = amountAll;
  }

  public final String getCurrCodeIso() {
    return this.currCodeIso;
  }

  public final void setCurrCodeIso(String currCodeIso) {
    this.currCodeIso = currCodeIso;
  }

  public final String getBankBik() {
    return this.bankBik;
  }

  public final void setBankBik(String bankBik) {
    this.bankBik = bankBik;
  }

  public final String getBankCorrAccount() {
    return this.bankCorrAccount;
  }

  public final void setBankCorrAccount(String bankCorrAccount) {
    this.bankCorrAccount = bankCorrAccount;
  }

  public final String getBankName() {
    return this.bankName;
  }

  public final void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public final String getBankPlace() {
    return this.bankPlace;
  }

  public final void setBankPlace(String bankPlace) {
    this.bankPlace = bankPlace;
  }

  public final String getCorrAccCurrIso() {
    return this.corrAccCurrIso;
  }

  public final void setCorrAccCurrIso(String corrAccCurrIso) {
    this.corrAccCurrIso = corrAccCurrIso;
  }

  public final String getCorrAccNumber() {
    return this.corrAccNumber;
  }

  public final void setCorrAccNumber(String corrAccNumber) {
    this.corrAccNumber = corrAccNumber;
  }

  public final String getCorrBankBik() {
    return this.corrBankBik;
  }

  public final void setCorrBankBik(String corrBankBik) {
    this.corrBankBik = corrBankBik;
  }

  public final String getCorrBankCorrAccount() {
    return this.corrBankCorrAccount;
  }

  public final void setCorrBankCorrAccount(String corrBankCorrAccount) {
    this.corrBankCorrAccount = corrBankCorrAccount;
  }

  public final String getCorrBankName() {
    return this.corrBankName;
  }

  public final void setCorrBankName(String corrBankName) {
    this.corrBankName = corrBankName;
  }

  public final String getCorrBankPlace() {
    return this.corrBankPlace;
  }

  public final void setCorrBankPlace(String corrBankPlace) {
    this.corrBankPlace = corrBankPlace;
  }

  public final String getCorrFullname() {
    return this.corrFullname;
  }

  public final void setCorrFullname(String corrFullname) {
    this.corrFullname = corrFullname;
  }

  public final String getCorrInn() {
    return this.corrInn;
  }

  public final void setCorrInn(String corrInn) {
    this.corrInn = corrInn;
  }

  public final String getCorrKpp() {
    return this.corrKpp;
  }

  public final void setCorrKpp(String corrKpp) {
    this.corrKpp = corrKpp;
  }

  public final String getDescription() {
    return this.description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getDeclineInfo() {
    return this.declineInfo;
  }

  public final void setDeclineInfo(String declineInfo) {
    this.declineInfo = declineInfo;
  }

  public final String getAdditionalInfo() {
    return this.additionalInfo;
  }

  public final void setAdditionalInfo(String additionalInfo) {
    this.additionalInfo = additionalInfo;
  }

  public final String getDocInfo() {
    return this.docInfo;
  }

  public final void setDocInfo(String docInfo) {
    this.docInfo = docInfo;
  }

  /**
   * Returns the stored Date object itself, so changing it through this reference also changes the
   * document's date.
   */
  public final Date getDocDate() {
    return this.docDate;
  }

  /**
   * Keeps the caller's Date reference, so later changes to that object show through getDocDate.
   */
  public final void setDocDate(Date docDate) {
    this.docDate = docDate;
  }

  /**
   * This field has no setter, so a different value needs a new instance built through a
   * constructor.
   */
  public final String getCorrEgrul() {
    return this.corrEgrul;
  }

  public final String getDetailsPay() {
    return this.detailsPay;
  }

  public final String getGroundInfo() {
    return this.groundInfo;
  }

  public final String getStatus() {
    return this.status;
  }

  public final String getNumber() {
    return this.number;
  }

  public final void setNumber(String number) {
    this.number = number;
  }

  public final String getServiceName() {
    return this.serviceName;
  }

  public final void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public final String getCorrType() {
    return this.corrType;
  }

  public final void setCorrType(String corrType) {
    this.corrType = corrType;
  }

  public final Integer getCorrDirection() {
    return this.corrDirection;
  }

  public final void setCorrDirection(Integer corrDirection) {
    this.corrDirection = corrDirection;
  }

  public final String getGround() {
    return this.ground;
  }

  public final void setGround(String ground) {
    this.ground = ground;
  }

  public final String getKbk() {
    return this.kbk;
  }

  public final void setKbk(String kbk) {
    this.kbk = kbk;
  }

  public final String getOkato() {
    return this.okato;
  }

  public final void setOkato(String okato) {
    this.okato = okato;
  }

  public final String getStat() {
    return this.stat;
  }

  public final void setStat(String stat) {
    this.stat = stat;
  }

  public final String getTax1() {
    return this.tax1;
  }

  public final void setTax1(String tax1) {
    this.tax1 = tax1;
  }

  public final String getTax2() {
    return this.tax2;
  }

  public final void setTax2(String tax2) {
    this.tax2 = tax2;
  }

  public final String getTax3() {
    return this.tax3;
  }

  public final void setTax3(String tax3) {
    this.tax3 = tax3;
  }

  public final String getTaxdocnum() {
    return this.taxdocnum;
  }

  public final void setTaxdocnum(String taxdocnum) {
    this.taxdocnum = taxdocnum;
  }

  /**
   * Returns whatever text was stored. Nothing checks it against a date format.
   */
  public final String getTaxdocdate() {
    return this.taxdocdate;
  }

  public final void setTaxdocdate(String taxdocdate) {
    this.taxdocdate = taxdocdate;
  }

  public final String getUin() {
    return this.uin;
  }

  public final void setUin(String uin) {
    this.uin = uin;
  }

  public final String getGisGmpDoccode() {
    return this.gisGmpDoccode;
  }

  public final void setGisGmpDoccode(String gisGmpDoccode) {
    this.gisGmpDoccode = gisGmpDoccode;
  }

  public final String getGisGmpDocnum() {
    return this.gisGmpDocnum;
  }

  public final void setGisGmpDocnum(String gisGmpDocnum) {
    this.gisGmpDocnum = gisGmpDocnum;
  }

  public final Double getCreditAmountRepayment() {
    return this.creditAmountRepayment;
  }

  public final void setCreditAmountRepayment(Double creditAmountRepayment) {
    this.creditAmountRepayment = creditAmountRepayment;
  }

  /**
   * Returns the held array itself, not a copy. The field cannot be reassigned, but callers can
   * replace its elements. After the no-argument constructor this is an empty array, never null.
   */
  public final ServiceField[] getServiceFields() {
    return this.serviceFields;
  }

  public final String getCorrPhone() {
    return this.corrPhone;
  }

  public final String getCorrPam() {
    return this.corrPam;
  }

  public final String getSbpComment() {
    return this.sbpComment;
  }

  public final String getCommentPay() {
    return this.commentPay;
  }

  public final String getFastpaymentMessageId() {
    return this.fastpaymentMessageId;
  }

  public final String getSbpFpMessageId() {
    return this.sbpFpMessageId;
  }

  public final String getSbpTransferFpMessageId() {
    return this.sbpTransferFpMessageId;
  }

  public final String getSttlmdate() {
    return this.sttlmdate;
  }

  public final String getRegisterStamp() {
    return this.registerStamp;
  }

  public final String getExecuteStamp() {
    return this.executeStamp;
  }

  public final String getChangeStamp() {
    return this.changeStamp;
  }

  public final String getRecipientAccount() {
    return this.recipientAccount;
  }

  public final String getSenderId() {
    return this.senderId;
  }

  public final String getSenderPam() {
    return this.senderPam;
  }

  public final String getSenderBankName() {
    return this.senderBankName;
  }

  public final String getStatusSbp() {
    return this.statusSbp;
  }

  public final String getSbpStatus() {
    return this.sbpStatus;
  }

  public final String getErrorText() {
    return this.errorText;
  }

  public final String getSbpReceiverBankName() {
    return this.sbpReceiverBankName;
  }

  /**
   * Together with setSbpReceiverBankId and setSbpRespCode, these are the last setters in the
   * class. Fields from serviceFields to errorText cannot change after construction.
   */
  public final void setSbpReceiverBankName(String sbpReceiverBankName) {
    this.sbpReceiverBankName = sbpReceiverBankName;
  }

  public final String getSbpReceiverBankId() {
    return this.sbpReceiverBankId;
  }

  public final void setSbpReceiverBankId(String sbpReceiverBankId) {
    this.sbpReceiverBankId = sbpReceiverBankId;
  }

  public final String getSbpRespCode() {
    return this.sbpRespCode;
  }

  public final void setSbpRespCode(String sbpRespCode) {
    this.sbpRespCode = sbpRespCode;
  }
  
  /**
   * Assigns each argument to the field of the same name, in declaration order. Only serviceFields
   * is checked; every other argument may be null.
   */
  public LastDocument(String id, String accId, String docModule, String docType, String docNumber, String statusCaption, String fullname, String accCurrIso, String accNumber, String cardNumber, Double amount, Double comissionAmount, Double commissionAmount, Double payAmount, Double amountAll, String currCodeIso, String bankBik, String bankCorrAccount, String bankName, String bankPlace, String corrAccCurrIso, String corrAccNumber, String corrBankBik, String corrBankCorrAccount, String corrBankName, String corrBankPlace, String corrFullname, String corrInn, String corrKpp, String description, String name, String declineInfo, String additionalInfo, String docInfo, Date docDate, String corrEgrul, String detailsPay, String groundInfo, String status, String number, String serviceName, String corrType, Integer corrDirection, String ground, String kbk, String okato, String stat, String tax1, String tax2, String tax3, String taxdocnum, String taxdocdate, String uin, String gisGmpDoccode, String gisGmpDocnum, Double creditAmountRepayment, ServiceField[] serviceFields, String corrPhone, String corrPam, String sbpComment, String commentPay, String fastpaymentMessageId, String sbpFpMessageId, String sbpTransferFpMessageId, String sttlmdate, String registerStamp, String executeStamp, String changeStamp, String recipientAccount, String senderId, String senderPam, String senderBankName, String statusSbp, String sbpStatus, String errorText, String sbpReceiverBankName, String sbpReceiverBankId, String sbpRespCode) {
    // Runs before any assignment, so a null serviceFields throws before any field is set. The
    // no-argument constructor gets past this check only because mask1 bit 24 supplies an empty
    // array.
    Intrinsics.checkNotNullParameter(serviceFields, "serviceFields");
    // Each line copies one argument. Arrays and Date objects are stored by reference, so the
    // caller and this document share them.
    this.id = id;
    this.accId = accId;
    this.docModule = docModule;
    this.docType = docType;
    this.docNumber = docNumber;
    this.statusCaption = statusCaption;
    this.fullname = fullname;
    this.accCurrIso = accCurrIso;
    this.accNumber = accNumber;
    this.cardNumber = cardNumber;
    this.amount = amount;
    this.comissionAmount = comissionAmount;
    this.commissionAmount = commissionAmount;
    this.payAmount = payAmount;
    this.amountAll = amountAll;
    this.currCodeIso = currCodeIso;
    this.bankBik = bankBik;
    this.bankCorrAccount = bankCorrAccount;
    this.bankName = bankName;
    this.bankPlace = bankPlace;
    this.corrAccCurrIso = corrAccCurrIso;
    this.corrAccNumber = corrAccNumber;
    this.corrBankBik = corrBankBik;
    this.corrBankCorrAccount = corrBankCorrAccount;
    this.corrBankName = corrBankName;
    this.corrBankPlace = corrBankPlace;
    this.corrFullname = corrFullname;
    this.corrInn = corrInn;
    this.corrKpp = corrKpp;
    this.description = description;
    this.name = name;
    this.declineInfo = declineInfo;
    this.additionalInfo = additionalInfo;
    this.docInfo = docInfo;
    this.docDate = docDate;
    this.corrEgrul = corrEgrul;
    this.detailsPay = detailsPay;
    this.groundInfo = groundInfo;
    this.status = status;
    this.number = number;
    this.serviceName = serviceName;
    this.corrType = corrType;
    this.corrDirection = corrDirection;
    this.ground = ground;
    this.kbk = kbk;
    this.okato = okato;
    this.stat = stat;
    this.tax1 = tax1;
    this.tax2 = tax2;
    this.tax3 = tax3;
    this.taxdocnum = taxdocnum;
    this.taxdocdate = taxdocdate;
    this.uin = uin;
    this.gisGmpDoccode = gisGmpDoccode;
    this.gisGmpDocnum = gisGmpDocnum;
    this.creditAmountRepayment = creditAmountRepayment;
    this.serviceFields = serviceFields;
    this.corrPhone = corrPhone;
    this.corrPam = corrPam;
    this.sbpComment = sbpComment;
    this.commentPay = commentPay;
    this.fastpaymentMessageId = fastpaymentMessageId;
    this.sbpFpMessageId = sbpFpMessageId;
    this.sbpTransferFpMessageId = sbpTransferFpMessageId;
    this.sttlmdate = sttlmdate;
    this.registerStamp = registerStamp;
    this.executeStamp = executeStamp;
    this.changeStamp = changeStamp;
    this.recipientAccount = recipientAccount;
    this.senderId = senderId;
    this.senderPam = senderPam;
    this.senderBankName = senderBankName;
    this.statusSbp = statusSbp;
    this.sbpStatus = sbpStatus;
    this.errorText = errorText;
    this.sbpReceiverBankName = sbpReceiverBankName;
    this.sbpReceiverBankId = sbpReceiverBankId;
    this.sbpRespCode = sbpRespCode;
  }

  // Each set bit in the masks replaces the matching argument with its default value.
  public LastDocument(String id, String accId, String docModule, String docType, String docNumber, String statusCaption, String fullname, String accCurrIso, String accNumber, String cardNumber, Double amount, Double comissionAmount, Double commissionAmount, Double payAmount, Double amountAll, String currCodeIso, String bankBik, String bankCorrAccount, String bankName, String bankPlace, String corrAccCurrIso, String corrAccNumber, String corrBankBik, String corrBankCorrAccount, String corrBankName, String corrBankPlace, String corrFullname, String corrInn, String corrKpp, String description, String name, String declineInfo, String additionalInfo, String docInfo, Date docDate, String corrEgrul, String detailsPay, String groundInfo, String status, String number, String serviceName, String corrType, Integer corrDirection, String ground, String kbk, String okato, String stat, String tax1, String tax2, String tax3, String taxdocnum, String taxdocdate, String uin, String gisGmpDoccode, String gisGmpDocnum, Double creditAmountRepayment, ServiceField[] serviceFields, String corrPhone, String corrPam, String sbpComment, String commentPay, String fastpaymentMessageId, String sbpFpMessageId, String sbpTransferFpMessageId, String sttlmdate, String registerStamp, String executeStamp, String changeStamp, String recipientAccount, String senderId, String senderPam, String senderBankName, String statusSbp, String sbpStatus, String errorText, String sbpReceiverBankName, String sbpReceiverBankId, String sbpRespCode, int mask0, int mask1, int mask2, DefaultConstructorMarker marker) {
    // Bit n of mask0 covers argument n, counted from 0 at id. mask1 covers arguments 32 to 63,
    // starting at additionalInfo. mask2 covers arguments 64 onward, starting at sttlmdate. For
    // example, mask0 = 0x4000 (bit 14) sets only amountAll to 0.0, and every other argument is
    // passed through unchanged. The 0x80000000 tests use the int sign bit, so -1 sets it as well.
    // The marker argument is never read and only makes this signature distinct.
    this((mask0 & 1) != 0 ? null : id,
            (mask0 & 2) != 0 ? null : accId,
            (mask0 & 4) != 0 ? null : docModule,
            (mask0 & 8) != 0 ? null : docType,
            (mask0 & 0x10) != 0 ? null : docNumber,
            (mask0 & 0x20) != 0 ? null : statusCaption,
            (mask0 & 0x40) != 0 ? null : fullname,
            (mask0 & 0x80) != 0 ? null : accCurrIso,
            (mask0 & 0x100) != 0 ? null : accNumber,
            (mask0 & 0x200) != 0 ? null : cardNumber,
            (mask0 & 0x400) != 0 ? null : amount,
            (mask0 & 0x800) != 0 ? null : comissionAmount,
            (mask0 & 0x1000) != 0 ? null : commissionAmount,
            (mask0 & 0x2000) != 0 ? null : payAmount,
            (mask0 & 0x4000) != 0 ? Double.valueOf(0.0) : amountAll,
            (mask0 & 0x8000) != 0 ? null : currCodeIso,
            (mask0 & 0x10000) != 0 ? null : bankBik,
            (mask0 & 0x20000) != 0 ? null : bankCorrAccount,
            (mask0 & 0x40000) != 0 ? null : bankName,
            (mask0 & 0x80000) != 0 ? null : bankPlace,
            (mask0 & 0x100000) != 0 ? null : corrAccCurrIso,
            (mask0 & 0x200000) != 0 ? null : corrAccNumber,
            (mask0 & 0x400000) != 0 ? null : corrBankBik,
            (mask0 & 0x800000) != 0 ? null : corrBankCorrAccount,
            (mask0 & 0x1000000) != 0 ? null : corrBankName,
            (mask0 & 0x2000000) != 0 ? null : corrBankPlace,
            (mask0 & 0x4000000) != 0 ? null : corrFullname,
            (mask0 & 0x8000000) != 0 ? null : corrInn,
            (mask0 & 0x10000000) != 0 ? null : corrKpp,
            (mask0 & 0x20000000) != 0 ? null : description,
            (mask0 & 0x40000000) != 0 ? null : name,
            (mask0 & 0x80000000) != 0 ? null : declineInfo,
            (mask1 & 1) != 0 ? null : additionalInfo,
            (mask1 & 2) != 0 ? null : docInfo,
            (mask1 & 4) != 0 ? null : docDate,
            (mask1 & 8) != 0 ? null : corrEgrul,
            (mask1 & 0x10) != 0 ? null : detailsPay,
            (mask1 & 0x20) != 0 ? null : groundInfo,
            (mask1 & 0x40) != 0 ? null : status,
            (mask1 & 0x80) != 0 ? null : number,
            (mask1 & 0x100) != 0 ? null : serviceName,
            (mask1 & 0x200) != 0 ? null : corrType,
            (mask1 & 0x400) != 0 ? null : corrDirection,
            (mask1 & 0x800) != 0 ? null : ground,
            (mask1 & 0x1000) != 0 ? null : kbk,
            (mask1 & 0x2000) != 0 ? null : okato,
            (mask1 & 0x4000) != 0 ? null : stat,
            (mask1 & 0x8000) != 0 ? null : tax1,
            (mask1 & 0x10000) != 0 ? null : tax2,
            (mask1 & 0x20000) != 0 ? null : tax3,
            (mask1 & 0x40000) != 0 ? null : taxdocnum,
            (mask1 & 0x80000) != 0 ? null : taxdocdate,
            (mask1 & 0x100000) != 0 ? null : uin,
            (mask1 & 0x200000) != 0 ? null : gisGmpDoccode,
            (mask1 & 0x400000) != 0 ? null : gisGmpDocnum,
            (mask1 & 0x800000) != 0 ? null : creditAmountRepayment,
            (mask1 & 0x1000000) != 0 ? new ServiceField[0] : serviceFields,
            (mask1 & 0x2000000) != 0 ? null : corrPhone,
            (mask1 & 0x4000000) != 0 ? "" : corrPam,
            (mask1 & 0x8000000) != 0 ? "" : sbpComment,
            (mask1 & 0x10000000) != 0 ? "" : commentPay,
            (mask1 & 0x20000000) != 0 ? "" : fastpaymentMessageId,
            (mask1 & 0x40000000) != 0 ? "" : sbpFpMessageId,
            (mask1 & 0x80000000) != 0 ? "" : sbpTransferFpMessageId,
            (mask2 & 1) == 0 ? sttlmdate : "",
            (mask2 & 2) != 0 ? null : registerStamp,
            (mask2 & 4) != 0 ? null : executeStamp,
            (mask2 & 8) != 0 ? null : changeStamp,
            (mask2 & 0x10) != 0 ? null : recipientAccount,
            (mask2 & 0x20) != 0 ? null : senderId,
            (mask2 & 0x40) != 0 ? null : senderPam,
            (mask2 & 0x80) != 0 ? null : senderBankName,
            (mask2 & 0x100) != 0 ? null : statusSbp,
            (mask2 & 0x200) != 0 ? null : sbpStatus,
            (mask2 & 0x400) != 0 ? null : errorText,
            (mask2 & 0x800) != 0 ? null : sbpReceiverBankName,
            (mask2 & 0x1000) != 0 ? null : sbpReceiverBankId,
            (mask2 & 0x2000) != 0 ? null : sbpRespCode);
  }

  /**
   * Accepts serviceFields written either as a JSON array or as a single object, and always returns
   * an array.
   */
  public static final class ServiceFieldsDeserializer implements JsonDeserializer<ServiceField[]> {
    /**
     * Gson calls this for serviceFields because of the JsonAdapter annotation on that field.
     * Whatever it returns becomes the field's value, even though the field is final.
     */
    @Override
    public ServiceField[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      // Each check throws before any parsing if a null argument is passed in.
      Intrinsics.checkNotNullParameter(json, "json");
      Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
      Intrinsics.checkNotNullParameter(context, "context");
      // An array is parsed with a new Gson instance rather than through context. Adapters
      // registered only on context do not apply to array elements, while they do apply to the
      // single-object branch below.
      if (json instanceof JsonArray) {
        // A JSON array of n objects gives an array of length n. An empty JSON array yields length
        // 0, and an array of two objects yields length 2.
        Object result = (new Gson()).fromJson(json, ServiceField[].class);
        // A null result from fromJson throws here instead of reaching the field.
        Intrinsics.checkNotNullExpressionValue(result, "Gson().fromJson(json, Ar…erviceField>::class.java)");
        return (ServiceField[])result;
      } else {
        // A single object is wrapped into a one-element array.
        ServiceField field = (ServiceField)context.deserialize(json, ServiceField.class);
        // The single-object result must be non-null before it is wrapped.
        Intrinsics.checkNotNullExpressionValue(field, "child");
        // The result always has exactly one element, so callers cannot tell a single object from a
        // one-element array.
        return new ServiceField[]{field};
      }
    }
  }


}
