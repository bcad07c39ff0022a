// Functions DetailWebView and ExportWebView call on the read-only note page; image taps go to the "nativeEditor" bridge.
var bridge = window.nativeEditor;
var content = document.getElementById('content');
var imageDir = '';

function fileUrl(src) {
  if (!src) return src;
  if (src.indexOf('://') > 0) return src;
  if (src.charAt(0) === '/') return 'file://' + src;
  return 'file://' + imageDir + src;
}
function images() { return content.getElementsByTagName('img'); }
function imageList() {
  var list = [];
  for (var i = 0; i < images().length; i++) list.push(images()[i].getAttribute('src'));
  return list.join(',');
}
function showHeader(json) {
  var img = document.getElementById('headerImg');
  if (json.titleImageUrl) { img.src = fileUrl(json.titleImageUrl); img.style.display = 'block'; }
  else { img.removeAttribute('src'); img.style.display = 'none'; }
  document.getElementById('date').textContent = json.showDate ? new Date(json.showDate).toLocaleString() : '';
  document.getElementById('title').textContent = json.title || '';
}
function showFooter(json) {
  document.getElementById('footer').style.display = 'block';
  document.getElementById('nickname').textContent = json.nickname || '';
  if (json.avatarUrl) document.getElementById('avatar').src = json.avatarUrl;
}
function hideFooter() { document.getElementById('footer').style.display = 'none'; }
// json: the note (title, html, ...); dir: the local image folder; baseUrl: where remote images live.
function fromHtmlExport(json, dir, baseUrl) {
  imageDir = dir || '';
  content.innerHTML = json.html || '';
  for (var i = 0; i < images().length; i++) images()[i].src = fileUrl(images()[i].getAttribute('src'));
  showHeader(json);
}
function setLineHeight(value) { if (value) content.style.lineHeight = value; }
function setNoteFontFamily(name) { if (name) document.body.style.fontFamily = name; }
function getImageList() { return imageList(); }
// Export: the page ends with the note, without the reading page's bottom space.
function fixExportPaddingBottom() { document.body.style.paddingBottom = '0'; }
function getEditorImageCount() { if (bridge) bridge.onGetImageCount(images().length, imageList()); }

content.addEventListener('click', function (e) {
  if (!bridge || e.target.tagName !== 'IMG') return;
  var index = Array.prototype.indexOf.call(images(), e.target);
  bridge.onImageClick(e.target.getAttribute('src'), index, imageList(), true, false, false);
});
