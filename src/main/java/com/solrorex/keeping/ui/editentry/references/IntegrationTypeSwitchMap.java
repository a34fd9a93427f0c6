/*
 * Holds a lookup table that turns each listed integration reference type into a case number from 1
 * to 15. The table is built once, when the class is first initialized, and nothing in this class
 * writes to it after the static block. A caller indexes the public field with a constant's ordinal
 * and reads back the case number assigned below.
 */
package com.solrorex.keeping.ui.editentry.references;

import com.solrorex.keeping.ExternalReference;

// Maps each integration type ordinal to its switch case index.
public final class IntegrationTypeSwitchMap {
    /**
     * The size comes from values().length at class initialization, so any ordinal of the enum as
     * loaded is a valid index. A constant not assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType = new int[ExternalReference.ExternalReferenceType.values().length];

    static {
        // Case numbers follow the order of these statements, not the enum's declaration order. If
        // this constant's ordinal were 4, slot 4 would hold 1.
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Asana.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Basecamp1Todo.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Basecamp2Todo.ordinal()] = 3;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Basecamp3Todo.ordinal()] = 4;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.EmployesPayslip.ordinal()] = 5;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.ExactOnlineInvoice.ordinal()] = 6;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Github.ordinal()] = 7;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Jira.ordinal()] = 8;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.MoneybirdInvoice.ordinal()] = 9;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.NmbrsPayslip.ordinal()] = 10;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.TodoistTodo.ordinal()] = 11;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Trello.ordinal()] = 12;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Pivotal.ordinal()] = 13;
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Teamweek.ordinal()] = 14;
        // This constant takes the highest case number, 15. The field initializer has already
        // created the array, so every write in this block finds it in place.
        $SwitchMap$com$label305$keeping$ExternalReference$IntegrationType[ExternalReference.ExternalReferenceType.Unknown.ordinal()] = 15;
    }
}
