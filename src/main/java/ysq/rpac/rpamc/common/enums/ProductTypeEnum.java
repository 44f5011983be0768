/*
 * Two product types keyed by an integer value. getProductType looks up the Chinese product name
 * for a value.
 */
package ysq.rpac.rpamc.common.enums;

public enum ProductTypeEnum{

	GALAXY_FLAGSHIP("星空旗舰版",2),
	CONSTELLATION("星瀚",3);

    public String productType; //产品类型
    private Integer value;

	 /** 根据value返回 productType*/
    public static String getProductType(Integer value){
    	// Compares with Integer.equals, so getProductType(3) returns "星瀚", while an unlisted or
    	// null value returns null instead of throwing.
    	ProductTypeEnum [] values = ProductTypeEnum.values();
    	for (ProductTypeEnum productTypeEnum : values) {
			if(productTypeEnum.getValue().equals(value)) {
				return productTypeEnum.getProductType();
			}
		}
    	return null;
    }
    
	ProductTypeEnum(String productType, Integer value){
        this.productType = productType;
        this.value = value;
   }

	public String getProductType() {
		return productType;
	}

	/**
	 * Enum constants are single shared instances, so these setters change the value that every
	 * caller sees.
	 */
	public void setProductType(String productType) {
		this.productType = productType;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

}
