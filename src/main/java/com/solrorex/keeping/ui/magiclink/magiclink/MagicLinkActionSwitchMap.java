/*
 * Maps the three MagicLinkAction constants to case numbers 1 to 3, using a table filled once when
 * the class initializes.
 */
package com.solrorex.keeping.ui.magiclink.magiclink;

// Maps each magic link action ordinal to its switch case index.
public final class MagicLinkActionSwitchMap {
    /**
     * It is indexed by a constant's ordinal: SEND_MAGIC_LINK reads 1, USE_PASSWORD 2 and GO_BACK
     * 3. Any other constant's slot stays 0.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ui$magiclink$magiclink$MagicLinkAction = new int[MagicLinkAction.values().length];

    static {
        $SwitchMap$com$label305$keeping$ui$magiclink$magiclink$MagicLinkAction[MagicLinkAction.SEND_MAGIC_LINK.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$magiclink$magiclink$MagicLinkAction[MagicLinkAction.USE_PASSWORD.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ui$magiclink$magiclink$MagicLinkAction[MagicLinkAction.GO_BACK.ordinal()] = 3;
    }
}
