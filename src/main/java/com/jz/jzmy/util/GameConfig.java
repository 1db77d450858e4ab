/*
 * Static endpoints and switches: payment host, logging flags, and a game page URL built from SDK
 * identifiers.
 */
package com.jz.jzmy.util;

import com.valvobex.psdk.SSPSDK;

public class GameConfig {
    public static String PAY_URL="https://www.pay-host.example";
    public static boolean JYMY_LOG_DEBUG=false;
    public static boolean JYMY_DEBUG=true;

    /**
     * Rebuilt on every call, so it reflects the SDK's current game, channel and SDK type.
     */
    public static String GAME_URL(){
       return "https://cdn.game-host.example/index.html?tx_package_id="+ 10007+"&yxgi="+ SSPSDK.getInstance().getGameID()+
               "&yxci="+SSPSDK.getInstance().getChannelID()+"&yxst="+SSPSDK.getInstance().getSDKType();
    }
}
