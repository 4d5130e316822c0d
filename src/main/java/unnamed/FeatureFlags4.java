/*
 * Plain mutable holder of one int and many boolean flags, each with its own getter or setter and
 * with no checks or links between them. Fields default to false or zero, except flagA, flagB,
 * flagD and flagE, which start true. Only some flags have getters, so several values can be set
 * but not read through this class.
 */
package unnamed;

public class FeatureFlags4 {
    /**
     * The only integer setting; it starts at zero and has a setter but no getter.
     */
    private int flagO;
    private boolean flagS;
    private boolean flagT;
    private boolean flagU;
    private boolean flagV;
    private boolean flagW;
    private boolean flagX;
    private boolean flagY;
    private boolean flagZ;
    /**
     * Starts true, as do flagB, flagD and flagE, so a new instance reports them true until their
     * setters pass false.
     */
    private boolean flagA = true;
    private boolean flagB = true;
    private boolean flagC;
    private boolean flagD = true;
    private boolean flagE = true;
    private boolean flagF;
    private boolean flagG;
    private boolean flagH;
    private boolean flagI;
    private boolean flagJ;
    /**
     * flagK and flagL are set to false explicitly, which matches the default boolean value.
     */
    private boolean flagK = false;
    private boolean flagL = false;
    private boolean flagM;
    private boolean flagN;
    private boolean flagP;
    /**
     * The three alt flags start false; altFlagA and altFlagC have getters, but altFlagB can only
     * be set.
     */
    private boolean altFlagA;
    private boolean altFlagB;
    private boolean altFlagC;
    private boolean flagQ;
    private boolean flagR;

    /**
     * Getters exist only for flagA, flagB, flagD, flagE, flagG, flagH, flagI, flagY, flagZ,
     * altFlagA and altFlagC.
     */
    public boolean isFlagB() {
        return this.flagB;
    }

    public boolean isFlagE() {
        return this.flagE;
    }

    public boolean isFlagD() {
        return this.flagD;
    }

    public boolean isFlagH() {
        return this.flagH;
    }

    public boolean isFlagG() {
        return this.flagG;
    }

    public boolean isFlagI() {
        return this.flagI;
    }

    public boolean isFlagZ() {
        return this.flagZ;
    }

    public boolean isAltFlagA() {
        return this.altFlagA;
    }

    public boolean isFlagA() {
        return this.flagA;
    }

    public boolean isAltFlagC() {
        return this.altFlagC;
    }

    public boolean isFlagY() {
        return this.flagY;
    }

    /**
     * Each setter stores its value at once and affects no other field, so setters can be called in
     * any order; flagF, flagC and flagJ, among others, cannot be read back here.
     */
    public void setFlagF(boolean b) {
        this.flagF = b;
    }

    public void setAltFlagB(boolean b) {
        this.altFlagB = b;
    }

    public void setFlagB(boolean b) {
        this.flagB = b;
    }

    public void setFlagE(boolean b) {
        this.flagE = b;
    }

    public void setFlagD(boolean b) {
        this.flagD = b;
    }

    public void setFlagC(boolean b) {
        this.flagC = b;
    }

    public void setFlagH(boolean b) {
        this.flagH = b;
    }

    public void setFlagG(boolean b) {
        this.flagG = b;
    }

    public void setFlagJ(boolean b) {
        this.flagJ = b;
    }

    public void setFlagI(boolean b) {
        this.flagI = b;
    }

    public void setFlagT(boolean b) {
        this.flagT = b;
    }

    public void setFlagS(boolean b) {
        this.flagS = b;
    }

    public void setFlagP(boolean b) {
        this.flagP = b;
    }

    public void setFlagN(boolean b) {
        this.flagN = b;
    }

    public void setFlagU(boolean b) {
        this.flagU = b;
    }

    public void setFlagR(boolean b) {
        this.flagR = b;
    }

    public void setFlagK(boolean b) {
        this.flagK = b;
    }

    public void setFlagQ(boolean b) {
        this.flagQ = b;
    }

    public void setFlagL(boolean b) {
        this.flagL = b;
    }

    public void setFlagM(boolean b) {
        this.flagM = b;
    }

    public void setFlagW(boolean b) {
        this.flagW = b;
    }

    public void setFlagX(boolean b) {
        this.flagX = b;
    }

    public void setFlagZ(boolean b) {
        this.flagZ = b;
    }

    public void setAltFlagA(boolean b) {
        this.altFlagA = b;
    }

    public void setFlagA(boolean b) {
        this.flagA = b;
    }

    public void setAltFlagC(boolean b) {
        this.altFlagC = b;
    }

    public void setFlagY(boolean b) {
        this.flagY = b;
    }

    public void setFlagV(boolean b) {
        this.flagV = b;
    }

    /**
     * Accepts any int, including zero and negatives, with no range check.
     */
    public void setFlagO(int i) {
        this.flagO = i;
    }
}
