/*
 * Builds, once when the class is first used, an int array indexed by Integration.Type ordinal that
 * gives the 15 listed constants the codes 1 through 15 in the order written. Reading the array
 * with a constant's ordinal yields its code. A constant not listed yields 0.
 */
package com.solrorex.keeping.internal;

import com.solrorex.keeping.Integration;

// Maps Integration.Type ordinals to switch case indices.
public final class IntegrationTypeSwitchMap {
  public static final int[] $SwitchMap$com$label305$keeping$Integration$Type = new int[Integration.Type.values().length];

  static {
    // Listing order sets the code: Asana reads 1 whatever its position in Integration.Type. A new
    // line with the next number, 16, leaves existing codes unchanged.
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Asana.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Basecamp1Todo.ordinal()] = 2;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Basecamp2Todo.ordinal()] = 3;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Basecamp3Todo.ordinal()] = 4;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.EmployesPayslip.ordinal()] = 5;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.ExactOnlineInvoice.ordinal()] = 6;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Github.ordinal()] = 7;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Jira.ordinal()] = 8;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.MoneybirdInvoice.ordinal()] = 9;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.NmbrsPayslip.ordinal()] = 10;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Pivotal.ordinal()] = 11;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Teamweek.ordinal()] = 12;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.TodoistTodo.ordinal()] = 13;
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Trello.ordinal()] = 14;
    // Unknown is listed last and reads 15, so it gets a nonzero code like the others instead of
    // the default 0.
    $SwitchMap$com$label305$keeping$Integration$Type[Integration.Type.Unknown.ordinal()] = 15;
  }
}
