// Stand-in for the ALE native engine's SWIG settings type (com.ixrerex.ale.swig; native library not available).
package com.ixrerex.ale.swig;

public class ALESettings {
}
