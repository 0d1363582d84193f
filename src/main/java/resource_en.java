/*
 * Supplies the English user-interface texts of the simulator as a ListResourceBundle. Each row of
 * contents pairs a lookup key with the string shown for it. getContents hands that table to the
 * ResourceBundle machinery, which reads it once and then answers getString calls by key. The class
 * name's suffix ties this table to the en locale of the base name resource.
 */
import java.util.ListResourceBundle;

public class resource_en extends ListResourceBundle {
    /**
     * Each row must be exactly {key, value}, with neither part null. A key missing from every
     * applicable bundle makes getString throw MissingResourceException, so a new key belongs in
     * all three bundle tables.
     */
    static final Object[][] contents = {
            {"CPU_SIM","Computer Simulator"},
            {"ISIT","Sample Computing Lab"},
            {"welcome","Welcome to Computer Simulator !"},
            {"slow","Slow"},
            {"clock","Clock(Speed)"},
            {"fast","Fast"},
            {"reset","Reset"},
            {"run","Run"},
            {"stop","Stop"},
            {"step","Step"},
            {"progmem","Program Memory"},
            {"datamem","Data Memory"},
            {"cont","Controller"},
            {"alu","ALU"},
            {"register","Register"},
            {"A","A"},
            {"B","B"},
            {"ALU","ALU"},
            {"bin","Binary"},
            {"dec","Decimal"},
            {"hex","Hexadecimal"},
            {"incpc","Updating the programe counter"},
            {"readinst","Reading a instruction"},
            {"load","Load instruction"},
            {"store","Store instruction"},
            {"addsub","Calculation instruction"},
            {"out","Output instruction"},
            {"branch","Branch instruction"},
            {"nondef","Undefined instruction"},
            {"outsig","Outputing a control signal"},
            {"readmem","Reading a data"},
            {"outofmem","The address is out of range"},
            {"checkrega","Checking the value of register A"},
            {"pc_ptr","Moving the program counter pointer to address"},
            {"moved",""},
            {"nojump","No jumping"},
            {"outmem","Outputing a data"},
            {"writemem","Writing a data"},
            {"add","Executing addition"},
            {"sub","Executing subtraction"},
            {"steprun","Execute 1 line"},
            {"stepend","Finished 1 line"},
            {"runrun","Run"},
            {"be_reset","Reseted"},
            {"runend","Finished"},
            {"PleaseTypeStop","Please push the stop button"},
            {"PleaseWaitStep","Please wait for executing 1 line"},
            {"clear","clear"},
            {"copyright","Copyright (C) 2004 Sample Computing Lab, all rights reserved."},

    };

    /**
     * Returns the static table itself rather than a copy. ListResourceBundle builds its lookup map
     * from it on the first lookup and serves later lookups from that map.
     */
    public Object[][] getContents() {
        return contents;
    }
}
