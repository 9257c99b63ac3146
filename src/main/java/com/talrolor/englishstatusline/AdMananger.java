package com.talrolor.englishstatusline;

/**
 * MainActivity only constructs it; the banner is loaded by MainActivity itself.
 */
public class AdMananger {
}
