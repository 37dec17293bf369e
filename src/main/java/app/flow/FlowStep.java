package app.flow;

import c.c.c.a.keys.SecurityLevel;

public class FlowStep {
    /**
     * The fields are public and mutable, so the getters return whatever was last assigned.
     */
    public String code;
    public String message;
    public SecurityLevel securityLevel;

    /**
     * Leaves code, message and securityLevel null, so callers of the getters must allow for that.
     */
    public FlowStep(){

    }
    /**
     * Creates a flow step
     * @param code code from Flow step
     * @param message message for this step
     * @param securityLevel security level of this step
     */
    public FlowStep(String code, String message, SecurityLevel securityLevel){
        this.code = code;
        this.message = message;
        this.securityLevel = securityLevel;
    }

    /**
     * Getter on the required code of the FlowStep
     * @return code of this step
     */
    public String getCode(){
        return code;
    }

    /**
     * Getter on the required message of FlowStep
     * @return message of this step
     */
    public String getMessage(){
        return message;
    }

    /**
     * Getter on the required security level from FlowStep
     * @return security level of this step
     */
    public SecurityLevel getSecurityLevel(){
        return securityLevel;
    }
}
