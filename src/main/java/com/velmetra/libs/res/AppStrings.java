package com.velmetra.libs.res;

import com.easy.tv.R;

/** The security checker's string ids. */
public final class AppStrings {
   public static final int signatureInvalid = R.string.signature_invalid;
   public static final int mtManagerDetected = R.string.mt_manager_detected;
   public static final int injectionFrameworkDetected = R.string.injection_framework_detected;
   public static final int debuggerAttached = R.string.debugger_attached;
   public static final int reqableDetected = R.string.reqable_detected;
   public static final int systemProxyDetected = R.string.system_proxy_detected;
   public static final int proxyPortOpen = R.string.proxy_port_open;
   public static final int vpnActive = R.string.vpn_active;
   public static final int debuggerPortOpen = R.string.debugger_port_open;
   public static final int environmentWarning = R.string.environment_warning;
   public static final int threatTerminateNotice = R.string.threat_terminate_notice;
   public static final int securityWarningTitle = R.string.security_warning_title;
   public static final int securityWarningDefault = R.string.security_warning_default;
   public static final int exitButton = R.string.exit_app;
}
