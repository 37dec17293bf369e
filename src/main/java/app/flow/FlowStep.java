package app.flow;

import c.c.c.a.keys.SecurityLevel;

public class FlowStep {
    /**
     * The fields are public and mutable, so the getters return whatever was last assigned.
     */
    public String code;
    public String message;
    public SecurityLevel action;

    /**
     * Leaves code, message and action null, so callers of the getters must allow for that.
     */
    public FlowStep(){

    }
    /**
     * Creates a flow step
     * @param code code from Flow step
     * @param message message for this step
     * @param action action of this step
     */
    public FlowStep(String code, String message, SecurityLevel action){
        this.code = code;
        this.message = message;
        this.action = action;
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
     * Getter on the required security action from FlowStep
     * @return action of this step
     */
    public SecurityLevel getAction(){
        return action;
    }
}
