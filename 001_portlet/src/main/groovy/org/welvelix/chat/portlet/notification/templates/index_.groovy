/*
 * Writes a page to out by interleaving fixed Cindex fragments with bound values such as messages,
 * user, token and server URLs, in a fixed order.
 */
package org.welvelix.chat.portlet.notification.templates

out.print(Cindex.s0)
out.print( "${messages}" )
out.print(Cindex.s1)
out.print( "${user}" )
out.print(Cindex.s2)
out.print( "${token}" )
out.print(Cindex.s3)
out.print( "${standalone}" )
out.print(Cindex.s4)
out.print( "${chatCometDServerUrl}" )
out.print(Cindex.s5)
out.print( "${cometdToken}" )
out.print(Cindex.s6)
out.print( "${sessionId}" )
out.print(Cindex.s7)
out.print( "${chatPage}" )
out.print(Cindex.s8)
out.print( "${chatServerURL}" )
out.print(Cindex.s9)
out.print( "${plfUserStatusUpdateUrl}" )
out.print(Cindex.s10)
out.print( "${spaceId}" )
out.print(Cindex.s11)
out.print( "${dbName}" )
out.print(Cindex.s12)
out.print( "${portalURI}" )
out.print(Cindex.s13)
// The title and its wrapping fragments s14 and s15 print only when title is not the literal '---';
// a null title still passes this check.
if (!'---'.equals(title)) {
out.print(Cindex.s14)
out.print( "${title}" )
out.print(Cindex.s15)
}
out.print(Cindex.s16)
// From here on only Cindex fragments print, except chatPage, which is written a second time.
out.print(Cindex.m0)
out.print(Cindex.s17)
out.print(Cindex.m1)
out.print(Cindex.s18)
out.print(Cindex.m2)
out.print(Cindex.s19)
out.print(Cindex.m3)
out.print(Cindex.s20)
out.print(Cindex.m4)
out.print(Cindex.s21)
out.print( "${chatPage}" )
out.print(Cindex.s22)
out.print(Cindex.m5)
return out.print(Cindex.s23)
