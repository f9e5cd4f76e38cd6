// Stand-in for the spdt flavor library's flavors: the product flavors an implementation can be bound to.
package com.unionyy.mobile.spdt.annotation

interface SpdtFlavor

class MEIPAI : SpdtFlavor

class XIAOMI : SpdtFlavor

class LAOTIE : SpdtFlavor

class VIVO : SpdtFlavor
